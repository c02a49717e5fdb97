/*
 * Returning true from onTouch marks each touch as handled, so the view's own touch handling never
 * receives it.
 */
package solvinix.mirainikkidiary;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event.
 */
final class LobbyTouchConsumer implements View.OnTouchListener
{
	LobbyTouchConsumer(final LobbyAct lobbyAct) {}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) 
	{
		return true;
	}
}

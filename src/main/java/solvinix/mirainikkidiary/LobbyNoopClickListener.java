package solvinix.mirainikkidiary;

import android.view.View;

/**
 * Click listener that ignores every click; the lobby activity passed in is not kept.
 */
final class LobbyNoopClickListener implements View.OnClickListener
{
	LobbyNoopClickListener(final LobbyAct lobbyAct) {}
	
	@Override
	public final void onClick(final View view) {}
}

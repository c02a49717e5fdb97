/*
 * Handles button3 of a DialogBuilder dialog: it stores the off choice for the PAUSE and
 * START_NOISE kinds, then dismisses.
 */
package app.dialogs;

import android.view.View;

import solvinix.mirainikkidiary.LobbyTabs;
import solvinix.mirainikkidiary.PreferencesStore;

final class NegativeClickListener implements android.view.View.OnClickListener
{
	private DialogBuilder builder; 
	NegativeClickListener(DialogBuilder builderRef)
	{
		builder = builderRef;
	}
    @Override
	public final void onClick(View view)
    {
    	// Requires a LobbyTabs activity for PAUSE, or the cast throws.
    	if (builder.type == DialogKind.PAUSE)
    	{
    		((LobbyTabs)builder.activity).setPaused(false);
    	}
    	if (builder.type == DialogKind.START_NOISE)
    	{
    		new PreferencesStore(builder.context).setStartNoise(false);
    	}
    	builder.dialog.dismiss();
    }
}

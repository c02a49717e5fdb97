package app.dialogs;

import android.view.View;

import solvinix.mirainikkidiary.LobbyTabs;
import solvinix.mirainikkidiary.PreferencesStore;

/**
 * No button. PAUSE turns pausing off and START_NOISE stores false, then the dialog closes; other
 * kinds only close it.
 */
final class NegativeClickListener implements android.view.View.OnClickListener
{
	private DialogBuilder dialog; 
	NegativeClickListener(DialogBuilder dialogRef)
	{
		dialog = dialogRef;
	}
    @Override
	public final void onClick(View view)
    {
    	if (dialog.type == DialogKind.PAUSE)
    	{
    		((LobbyTabs)dialog.activity).setPaused(false);
    	}
    	if (dialog.type == DialogKind.START_NOISE)
    	{
    		new PreferencesStore(dialog.context).setStartNoise(false);
    	}
    	dialog.dialog.dismiss();
    }
}

package app.dialogs;

import android.view.View;

import solvinix.mirainikkidiary.LobbyTabs;
import solvinix.mirainikkidiary.MainActivity;
import solvinix.mirainikkidiary.PreferencesStore;

/**
 * Yes/OK button. Dismisses first, then acts by kind: EXIT_LOBBY leaves LobbyTabs or closes any other
 * activity, PAUSE needs a LobbyTabs activity, RENDER_HTML needs a MainActivity, and INFO only dismisses.
 */
final class PositiveClickListener implements android.view.View.OnClickListener
{
	private DialogBuilder dialog; 
	PositiveClickListener(DialogBuilder dialogRef)
	{
		dialog = dialogRef;
	}
    @Override
	public final void onClick(View view)
    {
    	dialog.dialog.dismiss();
    	if (dialog.type == DialogKind.EXIT_LOBBY)
    	{
    		// The older LobbyAct, which has no exitLobby, is simply closed.
    		if (dialog.activity instanceof LobbyTabs) { ((LobbyTabs)dialog.activity).exitLobby(); }
    		else { dialog.activity.finish(); }
    	}
    	if (dialog.type == DialogKind.PAUSE)
    	{
    		((LobbyTabs)dialog.activity).setPaused(true);
    	}
    	if (dialog.type == DialogKind.RENDER_HTML)
    	{
    		((MainActivity)dialog.activity).renderHtml();
    	}
    	if (dialog.type == DialogKind.START_NOISE)
    	{
    		new PreferencesStore(dialog.context).setStartNoise(true);
    	}
    }
	
}

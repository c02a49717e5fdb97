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
	private DialogBuilder builder; 
	PositiveClickListener(DialogBuilder builderRef)
	{
		builder = builderRef;
	}
    @Override
	public final void onClick(View view)
    {
    	builder.dialog.dismiss();
    	if (builder.type == DialogKind.EXIT_LOBBY)
    	{
    		// The older LobbyAct, which has no exitLobby, is simply closed.
    		if (builder.activity instanceof LobbyTabs) { ((LobbyTabs)builder.activity).exitLobby(); }
    		else { builder.activity.finish(); }
    	}
    	if (builder.type == DialogKind.PAUSE)
    	{
    		((LobbyTabs)builder.activity).setPaused(true);
    	}
    	if (builder.type == DialogKind.RENDER_HTML)
    	{
    		((MainActivity)builder.activity).renderHtml();
    	}
    	if (builder.type == DialogKind.START_NOISE)
    	{
    		new PreferencesStore(builder.context).setStartNoise(true);
    	}
    }
	
}

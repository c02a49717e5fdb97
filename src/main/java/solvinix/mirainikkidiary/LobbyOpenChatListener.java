/*
 * Chat button listener: it checks the static LobbyAct.isLobbyIdValid, then opens the chat pane for
 * the held LobbyAct and plays sound 2 through its soundLoader.
 */
package solvinix.mirainikkidiary;

import android.view.View;

final class LobbyOpenChatListener implements View.OnClickListener
{
	private LobbyAct lobbyAct;
	
	LobbyOpenChatListener(LobbyAct lobbyAct)
	{
		this.lobbyAct = lobbyAct;
	}
	@Override
	public final void onClick(final View view)
	{
		// Clicks are ignored until the lobby id is valid; the sound follows the toggle.
		if(LobbyAct.isLobbyIdValid())
		{
			LobbyAct.openChatPane(this.lobbyAct);
			this.lobbyAct.soundLoader.playSound(2, 1.0F, 1.0F, 0, 1.0F);
		}
	}
}

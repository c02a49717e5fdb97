package solvinix.mirainikkidiary;

import app.dialogs.DialogBuilder;

/**
 * Each run builds and sets up a new dialog for the stored code.
 */
final class LobbyMessageDialogRunnable implements Runnable
{
	private LobbyAct lobbyAct;
	private int code;
	
	LobbyMessageDialogRunnable(final LobbyAct lobbyAct, final int code)
	{
		this.lobbyAct = lobbyAct;
		this.code = code;
	}
	
	@Override
	public final void run()
	{
		final DialogBuilder dialog = new DialogBuilder(code, lobbyAct.context, lobbyAct);
		dialog.setupDialog();
	}
}

package solvinix.mirainikkidiary;

import app.dialogs.DialogBuilder;

/**
 * Each run builds and sets up a new dialog for the stored dialogKind.
 */
final class LobbyMessageDialogRunnable implements Runnable
{
	private LobbyAct lobbyAct;
	private int dialogKind;
	
	LobbyMessageDialogRunnable(final LobbyAct lobbyAct, final int dialogKind)
	{
		this.lobbyAct = lobbyAct;
		this.dialogKind = dialogKind;
	}
	
	@Override
	public final void run()
	{
		final DialogBuilder dialog = new DialogBuilder(dialogKind, lobbyAct.context, lobbyAct);
		dialog.setupDialog();
	}
}

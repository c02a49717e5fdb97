package solvinix.mirainikkidiary;

import app.dialogs.ErrorDialog;

/**
 * Each run builds a new error dialog for the stored errorCode; nothing is reused.
 */
final class LobbyErrorDialogRunnable implements Runnable
{
	private LobbyAct lobbyAct;
	private int errorCode;
	
	LobbyErrorDialogRunnable(final LobbyAct lobbyAct, final int errorCode)
	{
		this.lobbyAct = lobbyAct;
		this.errorCode = errorCode;
	}
	
	@Override
	public final void run()
	{
		final ErrorDialog errorDialog = new ErrorDialog(errorCode, lobbyAct.context, lobbyAct, R.style.errorDialogStyle);
		errorDialog.showMapsAlert();
	}
}

package solvinix.mirainikkidiary;

import app.dialogs.ErrorDialog;

/**
 * Each run builds a new error dialog for the stored code; nothing is reused.
 */
final class LobbyErrorDialogRunnable implements Runnable
{
	private LobbyAct lobbyAct;
	private int code;
	
	LobbyErrorDialogRunnable(final LobbyAct lobbyAct, final int code)
	{
		this.lobbyAct = lobbyAct;
		this.code = code;
	}
	
	@Override
	public final void run()
	{
		final ErrorDialog errorDialog = new ErrorDialog(code, lobbyAct.context, lobbyAct, R.style.errorDialogStyle);
		errorDialog.showMapsAlert();
	}
}

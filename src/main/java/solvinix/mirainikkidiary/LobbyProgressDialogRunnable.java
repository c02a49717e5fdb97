package solvinix.mirainikkidiary;

import app.dialogs.ProgressDialogHelper;

final class LobbyProgressDialogRunnable implements Runnable
{
	private LobbyAct lobbyAct;
	private int code;
	
	LobbyProgressDialogRunnable(final LobbyAct lobbyAct, final int code)
	{
		this.lobbyAct = lobbyAct;
		this.code = code;
	}
	
	@Override
	public final void run()
	{
		final ProgressDialogHelper dialog = new ProgressDialogHelper(code, lobbyAct.context, lobbyAct);
		dialog.showProgress();
		// The shown progress dialog is kept in lobbyAct.progressHelpers after run returns.
		lobbyAct.progressHelpers.add(dialog);
	}
}

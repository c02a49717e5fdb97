/*
 * Runnable that builds a ProgressDialogHelper of the stored type from the held LobbyAct and its
 * context, then shows it at once; each run creates and shows a new helper.
 */
package solvinix.mirainikkidiary;

import app.dialogs.ProgressDialogHelper;

final class LobbyProgressDialogRunnable implements Runnable
{
	private LobbyAct lobbyAct;
	private int progressType;
	
	LobbyProgressDialogRunnable(final LobbyAct lobbyAct, final int progressType)
	{
		this.lobbyAct = lobbyAct;
		this.progressType = progressType;
	}
	
	@Override
	public final void run()
	{
		final ProgressDialogHelper dialog = new ProgressDialogHelper(progressType, lobbyAct.context, lobbyAct);
		dialog.showProgress();
		// The shown progress dialog is kept in lobbyAct.progressHelpers after run returns.
		lobbyAct.progressHelpers.add(dialog);
	}
}

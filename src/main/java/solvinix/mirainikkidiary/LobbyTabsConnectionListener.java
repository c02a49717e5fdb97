/*
 * Receives the Google sign-in result for the lobby tabs. Status 1 replaces any open progress
 * dialog with a new Google-login one showing the validating message, then starts a named worker
 * thread that sends the account token through ConnectionTokenRunnable. Status -1 closes the dialog
 * and shows a failed-connection error.
 */
package solvinix.mirainikkidiary;

import app.dialogs.ErrorCode;
import app.dialogs.ProgressDialogHelper;
import app.dialogs.ProgressType;
import solvinix.mirainikkidiary.login.GoogleLoginCallback;

final class LobbyTabsConnectionListener implements GoogleLoginCallback
{
	final LobbyTabs tabs;
	
	LobbyTabsConnectionListener(final LobbyTabs tabs)
	{
		this.tabs = tabs;
	}
	
	@Override
	public final void onSignInStatus(int signInStatus)
	{
		if(signInStatus == 1)
		{
			if(tabs.progressDialog != null)
			{
				tabs.progressDialog.dismissProgress();
				tabs.progressDialog = null;
			}
			tabs.progressDialog = new ProgressDialogHelper(ProgressType.GOOGLE_LOGIN, tabs.context, tabs);
			tabs.progressDialog.showProgress();
			tabs.progressDialog.setProgressMessage(tabs.getString(R.string.validating_connection));
			tabs.progressDialog.showProgress();
			tabs.workerThread = new Thread(new ConnectionTokenRunnable(this));
			// Adding the current time in milliseconds gives each worker thread a name that tells
			// when it was started.
			tabs.workerThread.setName("SEND TOKEN NU" + System.currentTimeMillis());
			tabs.workerThread.start();
		} 
		// Assumes progressDialog was set earlier. Statuses other than 1 and -1 are ignored.
		if(signInStatus == -1)
		{	
			tabs.progressDialog.dismissProgress();
			tabs.showErrorDialog(ErrorCode.FAILED_CONNECTION, 1);
		}
	}	
}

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
			// Any earlier progress dialog is dismissed before a new one replaces it.
			if(tabs.sessionTracker != null)
			{
				tabs.sessionTracker.dismissProgress();
				tabs.sessionTracker = null;
			}
			tabs.sessionTracker = new ProgressDialogHelper(ProgressType.GOOGLE_LOGIN, tabs.context, tabs);
			tabs.sessionTracker.showProgress();
			tabs.sessionTracker.setProgressMessage(tabs.getString(R.string.validating_connection));
			tabs.sessionTracker.showProgress();
			// The token fetch and login run on a new named thread; the timestamp keeps names
			// distinct.
			tabs.workerThread = new Thread(new ConnectionTokenRunnable(this));
			tabs.workerThread.setName("SEND TOKEN NU" + System.currentTimeMillis());
			tabs.workerThread.start();
		} 
		// Assumes sessionTracker was set earlier. Statuses other than 1 and -1 are ignored.
		if(signInStatus == -1)
		{	
			tabs.sessionTracker.dismissProgress();
			tabs.setDialogStyle(ErrorCode.FAILED_CONNECTION, 1);
		}
	}	
}

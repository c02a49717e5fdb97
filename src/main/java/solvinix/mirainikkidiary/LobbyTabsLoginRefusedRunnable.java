package solvinix.mirainikkidiary;

import android.support.v7.app.AlertDialog;

/**
 * On a refused login, disconnects the network client, closes the progress dialog and shows an
 * error alert with a Close button, asking the user to try again.
 */
final class LobbyTabsLoginRefusedRunnable implements Runnable
{
	private LobbyTabs tabs;
	
	LobbyTabsLoginRefusedRunnable(final LobbyTabs tabs)
	{
		this.tabs = tabs;
	}
	
	@Override
	public final void run()
	{
		tabs.networkClient.disconnect();
		tabs.progressDialog.dismissProgress();
		new AlertDialog.Builder(tabs.context).setTitle("ERROR")
			.setMessage("LOGIN WAS REFUSED. TRY AGAIN.")
			.setNeutralButton("Close", null).show();
	}	
}

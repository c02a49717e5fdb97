/*
 * Shows the server's access-denied message on the UI. It disconnects the network client if one
 * exists, closes the progress dialog, then opens an alert with the given message and a single OK
 * button.
 */
package solvinix.mirainikkidiary;

import android.support.v7.app.AlertDialog;

final class LobbyTabsAccessDeniedRunnable implements Runnable
{
	private LobbyTabs tabs;
	private String message;
	
	LobbyTabsAccessDeniedRunnable(final LobbyTabs tabs, final String message)
	{
		this.tabs = tabs;
		this.message = message;
	}
	
	@Override
	public final void run() 
	{
		// networkClient may be null here; progressDialog is still dismissed unconditionally.
		if(tabs.networkClient != null)
		{
			tabs.networkClient.disconnect();
		}
		tabs.progressDialog.dismissProgress();
		new AlertDialog.Builder(tabs.context).setTitle("Access denied")
			.setMessage(message)
			.setNeutralButton("OK :(", null).show();
	}
}

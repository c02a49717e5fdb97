package solvinix.mirainikkidiary;

final class LobbyTabsAcceptedRunnable implements Runnable
{
	private LobbyTabs tabs;
	
	LobbyTabsAcceptedRunnable(final LobbyTabs tabs)
	{
		this.tabs = tabs;
	}
	
	@Override
	public final void run()
	{
		// Requires progressDialog to be non-null when this runs.
		tabs.progressDialog.setProgressMessage(tabs.getString(R.string.accepted_connection));
	}
}

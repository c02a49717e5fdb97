package solvinix.mirainikkidiary;

/**
 * Updates the progress dialog to the still-waiting message, but only when a dialog exists and is
 * showing at that moment.
 */
final class LobbyTabsWaitResponseRunnable implements Runnable
{
	private LobbyTabsWaitTask owner;
	
	LobbyTabsWaitResponseRunnable(final LobbyTabsWaitTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		if((owner.tabs.progressDialog != null) && (owner.tabs.progressDialog.isProgressShowing()))
		{
			owner.tabs.progressDialog.setProgressMessage(owner.tabs.getString(R.string.still_waiting_response));
		}
	}
}

/*
 * Runs the login of the owning tabs with the ID token of the signed-in account, on the worker
 * thread that LobbyTabsConnectionListener starts.
 */
package solvinix.mirainikkidiary;

final class ConnectionTokenRunnable implements Runnable
{
	private LobbyTabsConnectionListener owner;
	ConnectionTokenRunnable(final LobbyTabsConnectionListener owner)
	{
		this.owner = owner;
	}
	@Override
	public final void run()
	{
		owner.tabs.login(owner.tabs.signInHelper.getAccount().getIdToken());
	}

}

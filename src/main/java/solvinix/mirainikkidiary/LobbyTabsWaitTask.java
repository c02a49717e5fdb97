package solvinix.mirainikkidiary;

import java.util.TimerTask;

/**
 * Timer task that hands the still-waiting update to the UI thread and ignores any exception from
 * posting it.
 */
final class LobbyTabsWaitTask extends TimerTask
{
	final LobbyTabs tabs;
	
	LobbyTabsWaitTask(final LobbyTabs tabs)
	{
		this.tabs = tabs;
	}
	
	@Override
	public final void run()
	{
		try
		{
			tabs.runOnUiThread(new LobbyTabsWaitResponseRunnable(this));
		}
		catch(Exception e) {}
	}
}

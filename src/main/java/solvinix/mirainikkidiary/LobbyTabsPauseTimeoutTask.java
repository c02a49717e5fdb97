/*
 * TimerTask that disconnects the LobbyTabs network client each time its Timer runs it; run is
 * called on the Timer's own thread, not the UI thread.
 */
package solvinix.mirainikkidiary;

import java.util.TimerTask;

final class LobbyTabsPauseTimeoutTask extends TimerTask
{
	private LobbyTabs tabs;
	
	LobbyTabsPauseTimeoutTask(final LobbyTabs tabs)
	{
		this.tabs = tabs;
	}
	
	/**
	 * Each run closes networkClient; a failure is printed, not rethrown, so the timer survives.
	 */
	@Override
	public final void run()
	{
		try 
		{
			tabs.networkClient.disconnect();
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}

package solvinix.mirainikkidiary;

import app.dialogs.DialogBuilder;

/**
 * Builds and sets up a new dialog for the stored code on the lobby tabs screen, each time it runs.
 */
final class LobbyTabsDialogRunnable implements Runnable
{
	private LobbyTabs tabs;
	private int code;
	
	LobbyTabsDialogRunnable(final LobbyTabs tabs, final int code)
	{
		this.tabs = tabs;
		this.code = code;
	}
	
	@Override
	public final void run()
	{
		new DialogBuilder(code, tabs.context, tabs).setupDialog();
	}
}

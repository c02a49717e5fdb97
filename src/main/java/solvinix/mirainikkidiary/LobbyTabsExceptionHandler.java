package solvinix.mirainikkidiary;

/**
 * Uncaught exception handler that passes every uncaught exception straight on to the handler saved
 * in previousHandler on the tabs.
 */
final class LobbyTabsExceptionHandler implements Thread.UncaughtExceptionHandler
{
	private LobbyTabs tabs;
	
	LobbyTabsExceptionHandler(final LobbyTabs tabs)
	{
		this.tabs = tabs;
	}
	
	@Override
	public final void uncaughtException(final Thread thread, final Throwable e) 
	{
		tabs.previousHandler.uncaughtException(thread, e);
	}
}

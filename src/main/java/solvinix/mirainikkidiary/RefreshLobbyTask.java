package solvinix.mirainikkidiary;

final class RefreshLobbyTask implements Runnable
{
    //=== FIELDS ===\\
    private ActivityRefreshTask owner;

    //=== CONSTRUCTORS ===\\
    RefreshLobbyTask(ActivityRefreshTask activityRefreshTask)
    {
        this.owner = activityRefreshTask;
    }
    
    //=== PUBLIC METHODS ===\\
    @Override
    public final void run()
    {
        owner.owner.chat.lobbyTabs.setAdVisible(true);
    }
}

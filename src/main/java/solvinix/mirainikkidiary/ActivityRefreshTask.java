package solvinix.mirainikkidiary;

final class ActivityRefreshTask implements Runnable
{
    //=== FIELDS ===\\
    final KeyboardHideLayoutListener owner;


    //=== CONSTRUCTORS ===\\
    ActivityRefreshTask(KeyboardHideLayoutListener owner)
    {
        this.owner = owner;
    }


    //=== PUBLIC METHODS ===\\
    @Override
    public final void run()
    {
        owner.chat.lobbyTabs.runOnUiThread(new RefreshLobbyTask(this));

    }


}

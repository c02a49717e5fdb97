/*
 * Shows the lobby's ad, reaching LobbyTabs through the poster's owner, the keyboard listener, and
 * that listener's chat; ChatAdShowPoster posts it.
 */
package solvinix.mirainikkidiary;

final class ChatAdShowRunnable implements Runnable
{
    //=== FIELDS ===\\
    private ChatAdShowPoster owner;

    //=== CONSTRUCTORS ===\\
    ChatAdShowRunnable(ChatAdShowPoster poster)
    {
        this.owner = poster;
    }
    
    //=== PUBLIC METHODS ===\\
    @Override
    public final void run()
    {
        owner.owner.chat.lobbyTabs.setAdVisible(true);
    }
}

/*
 * Hands a ChatAdShowRunnable to the chat lobby's runOnUiThread, so showing the ad happens on the
 * UI thread whatever thread runs this.
 */
package solvinix.mirainikkidiary;

final class ChatAdShowPoster implements Runnable
{
    //=== FIELDS ===\\
    final KeyboardHideLayoutListener owner;


    //=== CONSTRUCTORS ===\\
    ChatAdShowPoster(KeyboardHideLayoutListener owner)
    {
        this.owner = owner;
    }


    //=== PUBLIC METHODS ===\\
    @Override
    public final void run()
    {
        owner.chat.lobbyTabs.runOnUiThread(new ChatAdShowRunnable(this));

    }


}

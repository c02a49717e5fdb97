package solvinix.mirainikkidiary;

/**
 * Posts the ad-visibility change onto the UI thread through the lobby's runOnUiThread.
 */
final class OuterUiPoster implements Runnable {
    final ContactChatKeyboardHideListener owner;

    OuterUiPoster(ContactChatKeyboardHideListener holder) {
        owner = holder;
    }

    @Override
    public final void run() {
        owner.contactsFragment.lobbyTabs.runOnUiThread(new AdVisibleRunnable(this));
    }
}

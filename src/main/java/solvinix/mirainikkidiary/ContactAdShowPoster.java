/*
 * ContactChatKeyboardHideListener schedules this with a delay; run wraps the poster in an
 * AdVisibleRunnable, which reaches LobbyTabs through this poster's owner and its contactsFragment.
 */
package solvinix.mirainikkidiary;

/**
 * Posts the ad-visibility change onto the UI thread through the lobby's runOnUiThread.
 */
final class ContactAdShowPoster implements Runnable {
    final ContactChatKeyboardHideListener owner;

    ContactAdShowPoster(ContactChatKeyboardHideListener holder) {
        owner = holder;
    }

    @Override
    public final void run() {
        owner.contactsFragment.lobbyTabs.runOnUiThread(new AdVisibleRunnable(this));
    }
}

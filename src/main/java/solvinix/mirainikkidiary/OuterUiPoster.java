package solvinix.mirainikkidiary;

/**
 * Posts the ad-visibility change onto the UI thread through userName's runOnUiThread.
 */
final class OuterUiPoster implements Runnable {
    final ContactListHolder owner;

    OuterUiPoster(ContactListHolder holder) {
        owner = holder;
    }

    @Override
    public final void run() {
        owner.contactsFragment.lobbyTabs.userName.runOnUiThread(new InnerEnableRunner(this));
    }
}

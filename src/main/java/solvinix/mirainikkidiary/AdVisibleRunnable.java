/*
 * UI-thread step that ContactAdShowPoster hands to runOnUiThread; it makes the lobby's ad visible
 * and keeps only its poster.
 */
package solvinix.mirainikkidiary;

final class AdVisibleRunnable implements Runnable {
    private ContactAdShowPoster outer;

    AdVisibleRunnable(ContactAdShowPoster outer) {
        this.outer = outer;
    } //end constructor

    @Override
    public final void run() {
        // Runs on the UI thread and reaches the view through the outer runner's owner chain.
        outer.owner.contactsFragment.lobbyTabs.setAdVisible(true);
    }
}

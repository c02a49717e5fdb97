/*
 * Timer task that, on each tick, posts a TransitionToggleRunnable to the UI thread to flip the
 * drawable's transition. It skips the tick while the owner has no lobbyTabs.
 */
package solvinix.mirainikkidiary;

import android.graphics.drawable.TransitionDrawable;

import java.util.TimerTask;

final class TransitionTimerTask extends TimerTask {

    final ContactsFragment owner;
    final TransitionDrawable drawable;

    TransitionTimerTask(ContactsFragment owner, TransitionDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    } //end constructor

    @Override
    public final void run() {
        if (owner.lobbyTabs != null) {
            owner.lobbyTabs.runOnUiThread(new TransitionToggleRunnable(this));
        }
    }//run
}

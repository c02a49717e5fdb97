/*
 * Handles the delete action in a contact's menu. Unless the owner's requests are locked, it marks
 * the contact as deleting, plays a sound, sends a PGCCD message with the name, closes the menu and
 * sets the lock.
 */
package solvinix.mirainikkidiary;

import android.view.View;
import android.widget.TextView;

final class DeleteContactClickListener implements View.OnClickListener {

    private ContactsFragment owner;
    private TextView statusView;
    private String contactName;

    DeleteContactClickListener(ContactsFragment owner, TextView statusView, String contactName) {
        this.owner = owner;
        this.statusView = statusView;
        this.contactName = contactName;
    } //end constructor

    @Override
    public final void onClick(View v) {
        // While the lock is set a tap does nothing, so repeated taps send no second delete.
        if (!owner.requestsLocked) {
            statusView.setText("(Deleting)");
            owner.lobbyTabs.soundPlayer.playSoundVolume(8, 0.5f);
            owner.lobbyTabs.networkClient.sendMessage("PGCCD" + contactName);
            owner.closeContactMenu();
            owner.setRequestsLocked(true);
        }
    }
}

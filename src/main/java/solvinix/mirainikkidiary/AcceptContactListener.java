/*
 * Listener for the accept button on a pending contact request row. While the owning
 * ContactsFragment is not locked, a click plays sound 7 at half volume, may send status 2 for the
 * contact's alias, then removes the row from its parent view and the contact from pendingRequests.
 * While it is locked, clicks do nothing.
 */
package solvinix.mirainikkidiary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import solvinix.mirainikkidiary.network.ContactModel;

final class AcceptContactListener implements View.OnClickListener {

    private ContactsFragment owner;
    private ContactModel contact;
    private ImageView acceptButton;
    private View row;

    AcceptContactListener(ContactsFragment owner, ContactModel contact, ImageView acceptButton, View row) {
        this.owner = owner;
        this.contact = contact;
        this.acceptButton = acceptButton;
        this.row = row;
    } //end constructor

    @Override
    public final void onClick(View v) {
        if (!owner.requestsLocked) {
            owner.lobbyTabs.soundPlayer.playSoundVolume(7, 0.5f);
            // Status 2 is sent only when no messages are stored for this alias; the row is removed
            // either way.
            if (owner.messageStore.getMessages(contact.alias) == null) {
                //accept
                owner.lobbyTabs.sendStatus(contact.alias, 2);
                // Lock only when a request actually went out.
                owner.setRequestsLocked(true);
            }
            // Detach the accept button's listener so the removed row fires no further clicks.
            acceptButton.setOnClickListener(null);
            // The parent is read at click time, so the row leaves whichever ViewGroup holds it
            // then.
            ViewGroup holder = (ViewGroup) row.getParent();
            holder.removeView(row);
            owner.pendingRequests.remove(contact);
        }
    }//onClick
}

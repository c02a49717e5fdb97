package solvinix.mirainikkidiary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import solvinix.mirainikkidiary.network.ContactModel;

final class AcceptContactListener implements View.OnClickListener {

    private ContactsFragment owner;
    private ContactModel contact;
    private ImageView avatar;
    private View row;

    AcceptContactListener(ContactsFragment owner, ContactModel contact, ImageView avatar, View row) {
        this.owner = owner;
        this.contact = contact;
        this.avatar = avatar;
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
            // Detach the avatar listener so the removed row fires no further clicks.
            avatar.setOnClickListener(null);
            ViewGroup holder = (ViewGroup) row.getParent();
            holder.removeView(row);
            owner.pendingRequests.remove(contact);
        }
    }//onClick
}

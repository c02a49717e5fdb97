package solvinix.mirainikkidiary;

import android.view.View;

final class ContactsRefreshClickListener implements View.OnClickListener {

    private ContactsFragment owner;

    ContactsRefreshClickListener(ContactsFragment owner) {
        this.owner = owner;
    } //end contructor

    @Override
    public final void onClick(View v) {
        // Only dismisses the top view; nothing is reloaded here.
        this.owner.dismissTopView();
    } //onClick
}

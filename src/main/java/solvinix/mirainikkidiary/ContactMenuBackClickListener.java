/*
 * Back button of the contacts menu; each click asks the owning ContactsFragment to dismiss its top
 * view, and the listener keeps no state of its own.
 */
package solvinix.mirainikkidiary;

import android.view.View;

final class ContactMenuBackClickListener implements View.OnClickListener {

    private ContactsFragment owner;

    ContactMenuBackClickListener(ContactsFragment owner) {
        this.owner = owner;
    } //end contructor

    @Override
    public final void onClick(View v) {
        // Dismisses the top view; with a row selected, that closes this menu.
        this.owner.dismissTopView();
    } //onClick
}

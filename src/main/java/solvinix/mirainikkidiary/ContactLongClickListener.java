/*
 * Opens the action menu for one contact when it is long-pressed in ContactsFragment. The pressed
 * box becomes the owner's selectedContactBox and is highlighted. The owner builds a menu for the
 * contact, which is stored as its contactMenu and inserted into the fragment's background
 * container with full-size layout params.
 */
package solvinix.mirainikkidiary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import solvinix.mirainikkidiary.network.ContactModel;

final class ContactLongClickListener implements View.OnLongClickListener {

    private ContactsFragment owner;
    private LinearLayout contactBox;
    private ContactModel contact;

    ContactLongClickListener(ContactsFragment owner, LinearLayout contactBox, ContactModel contact) {
        this.owner = owner;
        this.contactBox = contactBox;
        this.contact = contact;
    } //end constructor

    @Override
    public final boolean onLongClick(View v) {
        // Close the current menu before the one built below becomes the new contactMenu.
        owner.closeContactMenu();
        owner.selectedContactBox = contactBox;
        contactBox.setBackgroundResource(0);
        contactBox.setBackgroundResource(R.color.selectedContact);
        //make the menu
        View contactMenu = owner.buildContactMenu(contact);
        owner.contactMenu = contactMenu;
        // The menu goes into the fragment's background container.
        final RelativeLayout container = owner.getView().findViewById(R.id.appBackgroundContainer);
        // Index 1 inserts the menu after the container's first child, so it is drawn above that
        // child and below any later ones.
        container.addView(contactMenu, 1);

        RelativeLayout menuLayout = contactMenu.findViewById(R.id.menuLayoutContainer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        menuLayout.setLayoutParams(params);

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    } //onLongClick
}

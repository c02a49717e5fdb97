package solvinix.mirainikkidiary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import solvinix.mirainikkidiary.network.ContactModel;

final class ContactLongClickListener implements View.OnLongClickListener {

    private ContactsFragment owner;
    private LinearLayout layout;
    private ContactModel model;

    ContactLongClickListener(ContactsFragment owner, LinearLayout layout, ContactModel model) {
        this.owner = owner;
        this.layout = layout;
        this.model = model;
    } //end constructor

    @Override
    public final boolean onLongClick(View v) {
        // Close the current menu before the one built below becomes the new contactMenu.
        owner.closeContactMenu();
        owner.selectedContactBox = layout;
        // Clearing to 0 first drops the old background, then the selected colour is applied.
        layout.setBackgroundResource(0);
        layout.setBackgroundResource(R.color.selectedContact);
        //make the menu
        View contactMenu = owner.buildContactMenu(model);
        owner.contactMenu = contactMenu;
        // This local layout shadows the field; the menu goes into the fragment's background
        // container.
        final RelativeLayout layout = (RelativeLayout) owner.getView().findViewById(R.id.appBackgroundContainer);
        // Index 1 puts the menu after the container's first child, ahead of any later ones.
        layout.addView(contactMenu, 1);

        RelativeLayout menuLayout = (RelativeLayout) contactMenu.findViewById(R.id.menuLayoutContainer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        menuLayout.setLayoutParams(params);

        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
    } //onLongClick
}

/*
 * Toggles the muted state of one contact from its menu. The name is added to or removed from the
 * owner's mutedAliases, the status label shows (Muted) or is cleared, and the menu closes in both
 * cases.
 */
package solvinix.mirainikkidiary;

import android.view.View;
import android.widget.TextView;

final class MuteContactClickListener implements View.OnClickListener {

    private ContactsFragment owner;
    private String contactName;
    private TextView statusView;

    MuteContactClickListener(ContactsFragment owner, String contactName, TextView statusView) {
        this.owner = owner;
        this.contactName = contactName;
        this.statusView = statusView;
    } //end constructor

    @Override
    public final void onClick(View v) {
        TextView label;
        if (owner.mutedAliases.contains(contactName)) {
            //unmute
            statusView.setText("");
            label = owner.selectedContactBox.findViewById(R.id.contactAliasStatus);
            String currentStatus = label.getText().toString();
            owner.mutedAliases.remove(contactName);

        } else {
            //mute
            statusView.setText("(Muted)");
            owner.mutedAliases.add(contactName);
        }

        owner.closeContactMenu();
    }
}

package solvinix.mirainikkidiary;

import android.view.View;

import app.dialogs.DialogType;
import app.dialogs.InputDialog;

/**
 * Opens the add-user input dialog with the fragment's context and lobby activity.
 */
final class AddUserClickListener implements View.OnClickListener {

	private ContactsFragment fragment;

	AddUserClickListener(ContactsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		new InputDialog(DialogType.ADD_CONTACT, this.fragment.context, this.fragment.lobbyTabs).buildAndShow();
	}

}

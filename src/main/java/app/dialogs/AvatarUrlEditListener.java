/*
 * Click listener that enables the text field of the InputDialog it was built with, so the user can
 * type into it.
 */
package app.dialogs;

import android.view.View;

/**
 * Edit button for AVATAR_URL, with the same effect as EnableEditListener.
 */
final class AvatarUrlEditListener implements View.OnClickListener {

	private InputDialog dialog;

	AvatarUrlEditListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.inputField.setEnabled(true);
	}

}

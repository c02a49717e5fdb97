/*
 * Click handler that turns the dialog's input field back on after buildAndShow may have started it
 * disabled.
 */
package app.dialogs;

import android.view.View;

final class EnableEditListener implements View.OnClickListener {

	private InputDialog dialog;

	EnableEditListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.inputField.setEnabled(true);
	}

}

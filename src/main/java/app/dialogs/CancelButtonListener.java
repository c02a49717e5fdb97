/*
 * Click handler for the dialog's cancel button: it closes the shown dialog and reads nothing from
 * the input field.
 */
package app.dialogs;

import android.view.View;

final class CancelButtonListener implements View.OnClickListener {

	private InputDialog dialog;
	
	CancelButtonListener(InputDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.alertDialog.dismiss();
		if (dialog.dialogType == DialogType.PUBLIC_MESSAGE) {
			//do nothing
		}
		if (dialog.dialogType == DialogType.AVATAR_URL) {
			//do nothing
		}
		
	}

}

/*
 * Click handler for the OK button: it dismisses the dialog, then acts on the field text by dialog
 * type. It saves a non-blank public message, stores a passcode, filters entries or passes the text
 * to the activity's sendMessage. An avatar URL dialog takes no action here.
 */
package app.dialogs;

import android.view.View;

import solvinix.mirainikkidiary.EntrySelector;
import solvinix.mirainikkidiary.LobbyTabs;
import solvinix.mirainikkidiary.PreferencesStore;

final class OkButtonListener implements View.OnClickListener {

	private InputDialog dialog;

	OkButtonListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.alertDialog.dismiss();
		if (dialog.dialogType == DialogType.PUBLIC_MESSAGE) {
			// A blank or whitespace-only message is ignored; otherwise the untrimmed text is
			// saved.
			if (dialog.inputField.getText().toString().trim().length() > 0) {
				((LobbyTabs) dialog.activity).setPublicMessage(dialog.inputField.getText().toString());
				((LobbyTabs) dialog.activity).savePublicMessage();
			}
		}
		if (dialog.dialogType == DialogType.CHANGE_PASSWORD) {
			final PreferencesStore preferences = new PreferencesStore(dialog.context);
			preferences.setPassCode(dialog.inputField.getText().toString());
			// An empty passcode turns the no-pass flag on; any text, even spaces, turns it off.
			if (dialog.inputField.getText().toString().length() == 0) {
				preferences.setNoPass(true);
			} else {
				preferences.setNoPass(false);
			}				
		}
		if (dialog.dialogType == DialogType.SEARCH_PAGE) {
			((EntrySelector) dialog.activity).filterEntries(dialog.inputField.getText().toString());
		}
		if (dialog.dialogType == DialogType.ADD_CONTACT) {
			((LobbyTabs) dialog.activity).sendMessage(dialog.inputField.getText().toString());
		}

	}

}

/*
 * Handles choices from the entry selector's popup options menu, reaching the activity through the
 * OptionsMenuClickListener that created it: it opens online backup, checks entries, posts the
 * start-noise dialog or shows the change-password input dialog.
 */
package solvinix.mirainikkidiary;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import app.dialogs.DialogKind;
import app.dialogs.DialogType;
import app.dialogs.InputDialog;

// MenuItemClickListener for the options menu
 final class OptionsMenuItemListener implements PopupMenu.OnMenuItemClickListener {
	private OptionsMenuClickListener owner;

	OptionsMenuItemListener (OptionsMenuClickListener owner) {
		this.owner = owner;
	}

public final boolean onMenuItemClick(MenuItem item) {
	switch (item.getItemId()) {
		case R.id.onlineBackup:
			try {
				// Spawn online backup activity
				this.owner.activity.startActivity(new Intent(this.owner.activity, OnlineBackupActivity.class));
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				this.owner.activity.finish();
			}
			break;
		case R.id.checkFiles:
			this.owner.activity.checkEntries();
			break;
		case R.id.configAppStart:
			this.owner.activity.postDialog(DialogKind.START_NOISE);
			break;
		case R.id.changePassword:
			new InputDialog(DialogType.CHANGE_PASSWORD, owner.activity.context, null).buildAndShow();
		default:break;
	}
	// Returns true for every item, including unknown ids, so the click always counts as handled.
	return true;
}
}

/*
 * Runnable that builds an ErrorDialog of the given type for the online backup activity, sets the
 * given drawable as its background and shows it.
 */
package solvinix.mirainikkidiary;

import android.graphics.drawable.Drawable;
import app.dialogs.ErrorDialog;

// SHOW ERROR DIALOG
// ===================================
final class ShowErrorDialogTask implements Runnable {
		private OnlineBackupActivity activity;
		private int dialogType;
		private Drawable icon;

		ShowErrorDialogTask (OnlineBackupActivity activity, int dialogType, Drawable icon) {
			this.activity = activity;
			this.dialogType = dialogType;
			this.icon = icon;
		}
		
	public final void run () {
		// Nothing is built or shown once the activity is finishing, so a task that runs late
		// leaves no dialog behind.
		if (!activity.isFinishing()) {
			ErrorDialog dialog = new ErrorDialog(dialogType, activity.context, activity, R.style.errorDialogStyle);
			dialog.setBackground(icon);
			// Only show while the activity is still alive
				dialog.show();
		}
	}
	}

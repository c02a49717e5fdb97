/*
 * Restore-button listener that asks for confirmation in a cancelable dialog; the continue button
 * hands off to RestoreConfirmListener, which starts the restore when the sync client is waiting,
 * and cancel uses the do-nothing RestoreCancelListener.
 */
package solvinix.mirainikkidiary;

import android.support.v7.app.AlertDialog;
import android.view.View;

// RESTORE CONFIRM DIALOG CREATOR
// =============================
final class RestoreConfirmClickListener implements View.OnClickListener {
	final OnlineBackupActivity activity;

	RestoreConfirmClickListener (OnlineBackupActivity activity) {
		this.activity = activity;
	}
	public final void onClick (View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		// The confirm listener reads the activity back through this object's activity field.
		builder.setMessage(activity.getString(R.string.oba_restore_confirm))
				.setCancelable(true)
				.setPositiveButton(activity.getString(R.string.continueButton), new RestoreConfirmListener(this))
				.setNegativeButton(activity.getString(R.string.cancel), new RestoreCancelListener(this));
		builder.create().show();
	}
}

/*
 * Backup-button listener that asks for confirmation in a cancelable dialog; the continue button
 * hands off to UploadConfirmListener, which starts the backup when the sync client is waiting, and
 * cancel uses UploadCancelListener.
 */
package solvinix.mirainikkidiary;

import android.support.v7.app.AlertDialog;
import android.view.View;

// UPLOAD CONFIRM DIALOG CREATOR
// =============================
final class UploadConfirmClickListener implements View.OnClickListener {
	final OnlineBackupActivity activity;
	
	UploadConfirmClickListener (OnlineBackupActivity activity) {
		this.activity = activity;
	}
public final void onClick (View v) {
	AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
	// UploadConfirmListener reads the activity back through this object's activity field.
	builder.setMessage(activity.getString(R.string.oba_upload_confirm))
			.setCancelable(true)
			.setPositiveButton(activity.getString(R.string.continueButton), new UploadConfirmListener(this))
			.setNegativeButton(activity.getString(R.string.cancel), new UploadCancelListener(this));
	builder.create().show();
}
}

/*
 * Cancel handler for the upload confirmation dialog; it does nothing, so the dialog simply closes.
 */
package solvinix.mirainikkidiary;

import android.content.DialogInterface;

// UPLOAD CANCEL BACKUP LISTENER
// =================
final class UploadCancelListener implements DialogInterface.OnClickListener {

	UploadCancelListener (UploadConfirmClickListener owner) {}

public final void onClick (DialogInterface dialog, int id) {
	// Do nothing
}
}

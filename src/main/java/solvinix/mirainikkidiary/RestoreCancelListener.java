/*
 * Cancel handler for the restore confirmation dialog; it does nothing, so the dialog simply
 * closes.
 */
package solvinix.mirainikkidiary;

import android.content.DialogInterface;

// RESTORE CANCEL BACKUP LISTENER
// =================
final class RestoreCancelListener implements DialogInterface.OnClickListener {

	RestoreCancelListener (RestoreConfirmClickListener owner) {}

public final void onClick (DialogInterface dialog, int id) {
	// Do nothing
}
}

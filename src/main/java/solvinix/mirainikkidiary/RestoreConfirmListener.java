package solvinix.mirainikkidiary;

import android.content.DialogInterface;
import app.dialogs.ProgressDialogHelper;
import app.dialogs.ProgressType;
import solvinix.mirainikkidiary.network.ClientStatus;

// RESTORE CONFIRM LISTENER
// ==========================
final class RestoreConfirmListener implements DialogInterface.OnClickListener {
	private RestoreConfirmClickListener owner;
	
	RestoreConfirmListener (RestoreConfirmClickListener owner) {this.owner = owner;}
	
	/**
	 * Unlike backup, no local files are checked. Status becomes RESTORE before PGCRE is sent, so a
	 * repeated confirm no longer matches WAITING and is ignored.
	 */
	public final void onClick (DialogInterface dialog, int id) {
		// Only when the client is waiting
		if (owner.activity.syncClient.status == ClientStatus.WAITING) {
			OnlineBackupActivity activity = owner.activity;
			if (activity.syncClient.status == ClientStatus.WAITING) {
				// Launch progress with restore message
				activity.progressHelper = new ProgressDialogHelper(ProgressType.RESTORE_REQUEST, activity.context, activity);
				activity.progressHelper.showProgress();
				// Set restore status
				activity.syncClient.status = ClientStatus.RESTORE;
				// Ask server to start restoring
				activity.syncClient.send("PGCRE");
			}
		}
	}
}

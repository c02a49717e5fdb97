package solvinix.mirainikkidiary;

import android.content.DialogInterface;
import android.widget.Toast;
import app.dialogs.ProgressDialogHelper;
import app.dialogs.ProgressType;
import solvinix.mirainikkidiary.network.ClientStatus;
import solvinix.mirainikkidiary.storage.FileStore;

// UPLOAD CONFIRM LISTENER
// ==========================
final class UploadConfirmListener implements DialogInterface.OnClickListener {
	private UploadConfirmClickListener owner;
	
	UploadConfirmListener (UploadConfirmClickListener owner) {this.owner = owner;}
	
/**
 * Status moves to STORE before PGCST is sent, so a repeated confirm no longer finds WAITING and
 * does nothing.
 */
public final void onClick (DialogInterface dialog, int id) {
	// Only when the client is waiting
	if (owner.activity.syncClient.status == ClientStatus.WAITING) {
		OnlineBackupActivity activity = owner.activity;
		if (activity.syncClient.status == ClientStatus.WAITING) {
			// Launch progress with backup message
			activity.progressHelper = new ProgressDialogHelper(ProgressType.BACKUP_REQUEST, activity.context, activity);
			activity.progressHelper.showProgress();
			
			// A new FileStore is built and refreshed on each confirm so the empty check below uses
			// the current list.
			activity.pageStore = new FileStore(activity.context);
			activity.pageStore.refreshFileList();
			
			// If no file exists, just notify with a message and return
			if (activity.pageStore.getFileNames().size() == 0) {
				activity.progressHelper.dismissProgress();
				Toast.makeText(activity, activity.getString(R.string.nodiary), Toast.LENGTH_LONG).show();
				return;
			} else {
				// Set store status
				activity.syncClient.status = ClientStatus.STORE;
				// Ask server to start storing
				activity.syncClient.send("PGCST");
			}
		}
	}
}
}

/*
 * Runnable that closes the online backup activity's progress dialog when run, and does nothing if
 * no progress helper is set.
 */
package solvinix.mirainikkidiary;

// DISMISS PROGRESS TASK
// ===============================
final class CancelProgressTask implements Runnable {
	private OnlineBackupActivity activity;
	
	CancelProgressTask (OnlineBackupActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		if (activity.progressHelper != null) {
			activity.progressHelper.dismissProgress();
		}
	}
}

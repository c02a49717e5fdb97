/*
 * Runnable that sets the online backup activity's backup info layout to the visibility given at
 * construction, and does nothing while that layout is null.
 */
package solvinix.mirainikkidiary;

//SET VISIBILITY TASK
// ===================================
final class SetVisibilityTask implements Runnable{
	private OnlineBackupActivity activity;
	private int visibility;
	
	SetVisibilityTask (OnlineBackupActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}
	
	public final void run() {
		if (activity.backupInfoLayout != null) {
			activity.backupInfoLayout.setVisibility(visibility);
		}
	}
}

package solvinix.mirainikkidiary;

// SHOW CHECKING BACKUPS TASK
// ========================
final class ShowCheckingBackupsTask implements Runnable {
	private OnlineBackupActivity activity;
	
	ShowCheckingBackupsTask (OnlineBackupActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The status is shown first, then the server is asked for its stored backups.
	 */
	public final void run() {
		activity.showStatus(activity.getString(R.string.checkingBackups));
		// Ask server for available content!
		activity.syncClient.send("PGCIN");
	}
}

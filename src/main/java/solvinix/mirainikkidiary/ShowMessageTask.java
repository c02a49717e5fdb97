package solvinix.mirainikkidiary;

// SHOW PROGRESS MESSAGE TASK
// ========================

final class ShowMessageTask implements Runnable {
	private OnlineBackupActivity activity;
	private String message;
	
	ShowMessageTask (OnlineBackupActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	/**
	 * Assumes progressHelper is set; unlike CancelProgressTask, there is no null check here.
	 */
	public final void run() {
		activity.progressHelper.setProgressMessage(message);
	}
}

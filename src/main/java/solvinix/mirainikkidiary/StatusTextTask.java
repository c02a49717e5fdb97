package solvinix.mirainikkidiary;

// SET PAGES TEXT TASK
// ===================================
final class StatusTextTask implements Runnable{
	private OnlineBackupActivity activity;
	private String text;
	
	StatusTextTask (OnlineBackupActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	/**
	 * Runnable wrapper so a worker thread can post this text change.
	 */
	public final void run() {
		activity.pagesText.setText(text);
	}
}

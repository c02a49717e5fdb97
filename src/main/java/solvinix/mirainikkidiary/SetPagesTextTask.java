/*
 * Carries one text value into the backup screen's pagesText view; the value is fixed at
 * construction and applied only when run() is called.
 */
package solvinix.mirainikkidiary;

// SET PAGES TEXT TASK
// ===================================
final class SetPagesTextTask implements Runnable{
	private OnlineBackupActivity activity;
	private String text;
	
	SetPagesTextTask (OnlineBackupActivity activity, String text) {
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

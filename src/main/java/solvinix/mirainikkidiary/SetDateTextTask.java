/*
 * Runnable holding an OnlineBackupActivity and a text, which it writes into that activity's
 * dateText when run; because it changes a view, it must run on the UI thread.
 */
package solvinix.mirainikkidiary;

//SET DATE TEXT TASK
	// ===================================
	final class SetDateTextTask implements Runnable{
		private OnlineBackupActivity activity;
		private String text;
		
		SetDateTextTask (OnlineBackupActivity activity, String text) {
			this.activity = activity;
			this.text = text;
		}
		
		/**
		 * Writes to dateText; SetPagesTextTask is the equivalent for pagesText.
		 */
		public final void run() {
			activity.dateText.setText(text);
		}
	}

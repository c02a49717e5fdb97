package solvinix.mirainikkidiary;

//SET TEXT TASK
	// ===================================
	final class SetTextTask implements Runnable{
		private OnlineBackupActivity activity;
		private String text;
		
		SetTextTask (OnlineBackupActivity activity, String text) {
			this.activity = activity;
			this.text = text;
		}
		
		/**
		 * Writes to dateText; StatusTextTask is the equivalent for pagesText.
		 */
		public final void run() {
			activity.dateText.setText(text);
		}
	}

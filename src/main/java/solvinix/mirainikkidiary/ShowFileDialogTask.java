package solvinix.mirainikkidiary;

import app.dialogs.DialogBuilder;

// SHOW FILE DIALOG
// ===================================
final class ShowFileDialogTask implements Runnable{
		private EntrySelector activity;
		private int index;

		ShowFileDialogTask (EntrySelector activity, int index) {
			this.activity = activity;
			this.index = index;
		}
		
	/**
	 * index is forwarded unchanged to DialogBuilder; its meaning is defined there.
	 */
	public final void run () {
		// Configure and launch info dialog
		DialogBuilder dialogUI = new DialogBuilder(index, this.activity.context, activity);
		dialogUI.setupDialog();
	}
	}

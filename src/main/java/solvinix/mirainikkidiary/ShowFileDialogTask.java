package solvinix.mirainikkidiary;

import app.dialogs.DialogBuilder;

// SHOW FILE DIALOG
// ===================================
final class ShowFileDialogTask implements Runnable{
		private EntrySelector activity;
		private int dialogKind;

		ShowFileDialogTask (EntrySelector activity, int dialogKind) {
			this.activity = activity;
			this.dialogKind = dialogKind;
		}
		
	/**
	 * dialogKind is forwarded unchanged to DialogBuilder; its meaning is defined there.
	 */
	public final void run () {
		// Configure and launch info dialog
		DialogBuilder dialogUI = new DialogBuilder(dialogKind, this.activity.context, activity);
		dialogUI.setupDialog();
	}
	}

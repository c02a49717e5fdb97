package solvinix.mirainikkidiary;

import android.view.View;

import java.io.File;

	 final class DeleteEntryClickListener implements View.OnClickListener {
		private EntrySelector activity;

		// Pass context to listener, because method uses it
		DeleteEntryClickListener (EntrySelector activity) {
			this.activity = activity;
		}
		
		// onClick
	public final void onClick(View v) {
		String filesDir = this.activity.getFilesDir().getAbsolutePath();
		// Delete the selected entry file
		File page = new File(filesDir, this.activity.fileNames.get(this.activity.selectedRowId - 50));
		page.delete();
		// Delete java string array element
		this.activity.fileNames.remove(this.activity.selectedRowId - 50);

		// The shortened list is synced before the table is rebuilt.
		this.activity.syncFileNames(2);
		// Show table again
		this.activity.populateEntries();
		this.activity.selectionMode = false;
		this.activity.selectedRowId = 0;
		this.activity.showSelector(false);
}
}

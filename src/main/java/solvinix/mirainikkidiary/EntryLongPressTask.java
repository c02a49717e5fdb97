package solvinix.mirainikkidiary;

import android.widget.TableRow;

public final class EntryLongPressTask implements Runnable {
	private EntrySelector activity;
	private int rowId;

	public EntryLongPressTask (EntrySelector activity, int rowId) {this.activity = activity;
	this.rowId = rowId;}

	/**
	 * selectedRowId keeps the row's view id; deletion later subtracts 50 to get the fileNames index.
	 */
	public final void run() {
		this.activity.selectedRowId = rowId;
		this.activity.showSelector(true);
		this.activity.selectionMode = true;
		TableRow row = this.activity.findViewById(rowId);

		row.setLongClickable(false);

		row.setBackgroundResource(R.drawable.app_background_rounded_selected);
	}
}

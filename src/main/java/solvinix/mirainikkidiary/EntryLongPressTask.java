package solvinix.mirainikkidiary;

import android.widget.TableRow;

public final class EntryLongPressTask implements Runnable {
	private EntrySelector activity;
	private int Id;

	public EntryLongPressTask (EntrySelector act, int id) {this.activity = act;
	this.Id = id;}

	/**
	 * selectedRowId keeps the row's view id; deletion later subtracts 50 to get the fileNames index.
	 */
	public final void run() {
		this.activity.selectedRowId = Id;
		this.activity.showSelector(true);
		this.activity.selectionMode = true;
		TableRow aRow = this.activity.findViewById(Id);

		aRow.setLongClickable(false);

		aRow.setBackgroundResource(R.drawable.app_background_rounded_selected);
	}
}

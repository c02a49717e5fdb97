package solvinix.mirainikkidiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;

 final class EntryOpenClickListener implements View.OnClickListener {
		private EntrySelector activity;

		// Pass context to listener, because method uses it
		EntryOpenClickListener (EntrySelector activity) {
			this.activity = activity;
		}
		
		// onClick
	public final void onClick(View v) {
		// Test if we are in long pressed selection mode
		if (!this.activity.selectionMode) {
			// If not, just open file
			try {
				Intent intent = new Intent(this.activity, MainActivity.class);
				Bundle extras = new Bundle();
				// Retrieve file name from entry array depending on clicked view
				extras.putString("archivo", this.activity.fileNames.get(v.getId() - 50));
				intent.putExtras(extras);
				this.activity.startActivity(intent);
			} catch (OutOfMemoryError err) {this.activity.finish();}
		} else {
			// If in long pressed selection mode, then select extra entry
			this.activity.selectionTaps += 1;
			if (this.activity.selectionTaps > 0) {
				this.activity.showSelector(false);
				this.activity.selectionMode = false;
				// selectedRowId holds the long-pressed row's view id, so that row gets its normal
				// background and long-press back.
				TableRow row = this.activity.findViewById(this.activity.selectedRowId);
				row.setBackgroundResource(R.drawable.app_background_rounded);
				
				row.setLongClickable(true);
				// Reset the tap count
				this.activity.setSelectionTaps(0);
			}
		}
}
}

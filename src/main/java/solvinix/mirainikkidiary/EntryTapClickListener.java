package solvinix.mirainikkidiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;

// EntryTapClickListener
// ================================================
 final class EntryTapClickListener implements View.OnClickListener {
	private EntrySelector activity;
	
	// Pass context to listener, because method uses it
	EntryTapClickListener (EntrySelector activity) {
		this.activity = activity;
	}
	
	// onClick
public final void onClick(View v) {
	if (!this.activity.selectionMode) {
		try {
			Intent intent = new Intent(this.activity, MainActivity.class);
			Bundle extras = new Bundle();
			// Row ids start at 50, so view id 50 opens fileNames entry 0.
			extras.putString("archivo", this.activity.fileNames.get(v.getId() - 50));

			intent.putExtras(extras);
			this.activity.startActivity(intent);
		} catch (OutOfMemoryError err) {this.activity.finish();}
	} else {
		// In selection mode, a tap restores the row whose id is in selectedRowId and leaves selection
		// mode.
		this.activity.selectionTaps += 1;
		if (this.activity.selectionTaps > 0) {
			this.activity.showSelector(false);
			this.activity.selectionMode = false;
			TableRow row = this.activity.findViewById(this.activity.selectedRowId);
			row.setBackgroundResource(R.drawable.app_background_rounded);
			row.setLongClickable(true);
			this.activity.setSelectionTaps(0);
		}
	}
}
}

package solvinix.mirainikkidiary;

import android.view.View;

 final class ExitSelectionClickListener implements View.OnClickListener {
	private EntrySelector activity;

	// Pass context to listener, because method uses it
	ExitSelectionClickListener (EntrySelector activity) {
		this.activity = activity;
	}
	
	// onClick
public final void onClick(View v) {
	// Exit selection mode
	this.activity.setSelectionMode(false);
}
}

package solvinix.mirainikkidiary;

import android.view.View;

// SearchClickListener
// ================================
 final class SearchClickListener implements View.OnClickListener {
	private EntrySelector activity;

	// Pass context to listener, because method uses it
	SearchClickListener (EntrySelector activity) {
		this.activity = activity;
	}
	
	// onClick
public final void onClick(View v) {
	// Perform possible selection-actions, event driven
	this.activity.performAction();
}
}

/*
 * Listener for EntrySelector's new-entry button; each click makes the held activity write a fresh
 * untitled page and list it.
 */
package solvinix.mirainikkidiary;

import android.view.View;

final class NewEntryClickListener implements View.OnClickListener {
	private EntrySelector activity;

	// Pass context to listener, because method uses it
	NewEntryClickListener(EntrySelector activity) {
		this.activity = activity;
	}

/**
 * Button handler that delegates entry creation entirely to EntrySelector.createEntry.
 */
public final void onClick(View v) {
	// Create a new entry
	this.activity.createEntry();
}
}

/*
 * Search button listener that holds its EntrySelector and, on each click, opens the SEARCH_PAGE
 * input dialog through showSearchDialog.
 */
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
	// Ask for a text to search for
	this.activity.showSearchDialog();
}
}

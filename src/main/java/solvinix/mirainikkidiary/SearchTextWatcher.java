/*
 * Text watcher that refilters the entry list after every edit to the search field, passing the
 * field's full current text to EntrySelector.filterEntries.
 */
package solvinix.mirainikkidiary;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	private EntrySelector activity;
	
	SearchTextWatcher (EntrySelector activity) {
		this.activity = activity;
	}
	
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	public final void afterTextChanged(Editable s) {
		// Call to text filtering method
		activity.filterEntries(activity.searchField.getText().toString());
	}
}

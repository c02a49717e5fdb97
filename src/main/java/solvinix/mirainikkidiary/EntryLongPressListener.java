/*
 * Long-click listener that behaves like EntryLongClickListener: outside selection mode it posts an
 * EntryLongPressTask carrying the pressed row's view id to the UI handler.
 */
package solvinix.mirainikkidiary;

import android.view.View;

final class EntryLongPressListener implements View.OnLongClickListener {
	private EntrySelector activity;

	// Pass context to listener, because method uses it
	EntryLongPressListener (EntrySelector activity) {
		this.activity = activity;
	}

	// onLongClick
	public final boolean onLongClick (View v) {
		if (!this.activity.selectionMode) {
			this.activity.uiHandler.postDelayed(new EntryLongPressTask(activity, v.getId()), 0);
			return true;
		} else return false;
	}
}

/*
 * Layout listener that keeps only the ContactsFragment of the ContactClickListener that made it
 * and, after a large enough growth of the bottom edge, schedules a ContactAdShowPoster 500 ms
 * later.
 */
package solvinix.mirainikkidiary;

import android.os.Handler;
import android.view.View;

/**
 * Watches a contact chat's scroll view; once the keyboard hides, the ad is shown again.
 */
final class ContactChatKeyboardHideListener implements View.OnLayoutChangeListener {
	final ContactsFragment contactsFragment;

	ContactChatKeyboardHideListener(ContactClickListener parent) {
		this.contactsFragment = parent.fragment;
	}

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// A growth of at least 250 px in the bottom edge means the keyboard was hidden
		if (bottom > 1 && oldBottom > 1 && bottom - oldBottom >= 250) {
			// Example: oldBottom 900 and bottom 1200 differ by 300 and pass; the > 1 checks skip
			// layouts where either edge is still 0 or 1. The new Handler uses the calling thread's
			// looper, which is the UI thread for layout callbacks.
			new Handler().postDelayed(new ContactAdShowPoster(this), 500);
		}
	}
}

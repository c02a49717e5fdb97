/*
 * Runnable that applies a given drawable as the restore button's background, and skips this while
 * the button is null.
 */
package solvinix.mirainikkidiary;

import android.graphics.drawable.Drawable;

// SET BACKGROUND TASK
// ===================================
final class SetBackgroundTask implements Runnable{
	private OnlineBackupActivity activity;
	private Drawable background;
	
	SetBackgroundTask (OnlineBackupActivity activity, Drawable background) {
		this.activity = activity;
		this.background = background;
	}
	
	public final void run() {
		if (activity.restoreButton != null) {
			// A null drawable removes the background.
			activity.restoreButton.setBackgroundDrawable(background);
		}
	}
}

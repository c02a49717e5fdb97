/*
 * Runnable that sets the online backup activity's backup_explain layout to the visibility given at
 * construction, and does nothing if that view is not found.
 */
package solvinix.mirainikkidiary;

import android.widget.LinearLayout;

// EXPLAIN VISIBILITY TASK
// =======================
final class ExplainVisibilityTask implements Runnable {
	private OnlineBackupActivity activity;
	private int visibility;
	
	ExplainVisibilityTask (OnlineBackupActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}
	
	public final void run() {
		final LinearLayout explainLayout = activity.findViewById(R.id.backup_explain);
		if (explainLayout != null) explainLayout.setVisibility(visibility);
	}
}

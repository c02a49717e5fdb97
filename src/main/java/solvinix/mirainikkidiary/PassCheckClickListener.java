package solvinix.mirainikkidiary;

import android.view.View;

 final class PassCheckClickListener implements View.OnClickListener {
		private PassForgotAct activity;
		private PreferencesStore store;
		 
		PassCheckClickListener (PassForgotAct activity, PreferencesStore store) {
			this.activity = activity;
			this.store = store;
		}
		 
	/**
	 * This is an exact, case-sensitive match against the saved answer; on a mismatch nothing
	 * happens and no feedback is given.
	 */
	public final void onClick (View v) {
		// Don't need to check length because we know it's correct if it matches
		if (activity.answerInput.getText().toString().equals(activity.savedAnswer)) {
			activity.completeSecurityStep(store);
			}
		}
	 }

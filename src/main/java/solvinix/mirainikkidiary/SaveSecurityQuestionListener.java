package solvinix.mirainikkidiary;

import android.view.View;

	// Saves the security question and its answer
	final class SaveSecurityQuestionListener implements View.OnClickListener {
		private PassForgotAct activity;
		private PreferencesStore store;

		SaveSecurityQuestionListener (PassForgotAct activity, PreferencesStore store) {
			this.activity = activity;
			this.store = store;
		}

	/**
	 * The question goes to st_security_question, which getSecurityQuestion reads back; both values
	 * are committed synchronously before completeSecurityStep closes the screen.
	 */
	public final void onClick (View v) {
		// Both question and answer must be filled in
			if (activity.newQuestionInput.getText().toString().length() > 0 && activity.newAnswerInput.getText().toString().length() > 0) {

				store.editor.putString("st_security_question", activity.newQuestionInput.getText().toString()).commit();
				store.editor.putString("st_security_answer_question", activity.newAnswerInput.getText().toString()).commit();
				activity.completeSecurityStep(store);
			}
		}
	}

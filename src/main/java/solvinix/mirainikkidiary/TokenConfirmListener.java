package solvinix.mirainikkidiary;

import app.dialogs.ErrorCode;
import app.dialogs.ProgressDialogHelper;
import app.dialogs.ProgressType;

// LISTENER FOR TOKEN CONFIRMATION
// ==========================
final class TokenConfirmListener implements solvinix.mirainikkidiary.login.GoogleLoginCallback {
	final OnlineBackupActivity activity;
	
	TokenConfirmListener (OnlineBackupActivity activity) {
		this.activity = activity;
	}
	
/**
 * Status 1 swaps the progress dialog for a validating one and hands the token to a worker thread;
 * -1 reports a token error; other values are ignored.
 */
@Override
public final void onSignInStatus (int tokenStatus) {
	
	// Success
	if (tokenStatus == 1) {
		// Close current dialog
		if (activity.progressHelper != null) {
			activity.progressHelper.dismissProgress();
			activity.progressHelper = null;
		}
		
		// Show a new progress dialog while the connection is validated
		activity.progressHelper = new ProgressDialogHelper(ProgressType.GOOGLE_LOGIN, activity.context, activity);
		activity.progressHelper.showProgress();
		activity.progressHelper.setProgressMessage(activity.getString(R.string.validating_connection));
		// Send the token on another thread
		activity.workerThread = new Thread(new TokenSendTask(this));
		// The timestamp gives each worker thread a distinct name.
		activity.workerThread.setName("SEND TOKEN NU" + System.currentTimeMillis());
		activity.workerThread.start();
	}
	// Token error
	if (tokenStatus == -1) {
		activity.progressHelper.dismissProgress();
		activity.showNetworkDialog(ErrorCode.LOGIN_FAILED_GS, 1);
	}
	}
}

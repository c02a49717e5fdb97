/*
 * Wraps a platform ProgressDialog that shows an indeterminate spinner with a title and message
 * chosen by a progress type. The dialog is created once in the constructor. After that,
 * showProgress, setProgressMessage, isProgressShowing and dismissProgress all act on that one
 * instance.
 */
package app.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import solvinix.mirainikkidiary.R;

@SuppressWarnings("deprecation")
public final class ProgressDialogHelper {

	private int progressType;
	private Context context;
	private ProgressDialog progressDialog;

	public ProgressDialogHelper(int progressType, Context context, Activity activity) {
		this.progressType = progressType;
		this.context = context;
		progressDialog = new ProgressDialog(this.context, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
	}

	public final void showProgress() {
		// Types that set no title keep an empty one; an unknown type shows an empty title and
		// message.
		String title = "";
		String message = "";

		switch (progressType) {
			case ProgressType.GPS_CHECK:
				title = context.getString(R.string.gps_check_title);
				message = context.getString(R.string.gps_check_message);
				break;
			case ProgressType.GOOGLE_LOGIN:
				// This type uses fixed English text rather than a string resource.
				message = "Google login OK.";
				break;
			case ProgressType.GOOGLE_SIGNING:
				message = context.getString(R.string.googlesigning);
				break;
			case ProgressType.BACKUP_REQUEST:
				message = context.getString(R.string.requestbackup);
				break;
			case ProgressType.RESTORE_REQUEST:
				message = context.getString(R.string.requestrestore);
				break;
			default:
				break;
		}

		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		progressDialog.setIndeterminate(true);
		// Not cancelable by the user; within this class only dismissProgress closes it.
		progressDialog.setCancelable(false);
		progressDialog.show();

	}

	public final void dismissProgress() {
		progressDialog.dismiss();		
	}

	public final void setProgressMessage(final String message) {
		// Replaces the current text; a later showProgress resets it from the progress type.
		progressDialog.setMessage(message);
	}

	public final boolean isProgressShowing() {
		return progressDialog.isShowing();
	}

}

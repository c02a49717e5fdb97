/*
 * Runs on the UI thread after a successful registration and reaches the lobby's alias dialog
 * through the task, its AliasConfirmClickListener and AliasAvailableRunnable. It shows the
 * completion message in green, hides the negative button, and turns the positive button into an
 * enabled log-in button handled by RegisterDoneClickListener.
 */
package solvinix.mirainikkidiary;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Notifies that registration was completed and info needs to be available next time.
 */
final class RegisterCompleteRunnable implements Runnable {
	final AliasRegisterTask task;
	
	RegisterCompleteRunnable(AliasRegisterTask aliasRegisterTask) {
		task = aliasRegisterTask;
	}
	
	@Override
	public final void run() {
		// Display result
		TextView message = task.confirmListener.available.lobby.aliasDialog.findViewById(android.R.id.message);
		message.setTextColor(Color.parseColor("#50CE50"));
		message.setText(task.confirmListener.available.lobby.getString(R.string.register_complete));
		task.confirmListener.available.lobby.aliasDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(task.confirmListener.available.lobby.getString(R.string.log_in));
		// With the negative button gone, the log-in button is the only remaining button for this
		// dialog.
		task.confirmListener.available.lobby.aliasDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
		task.confirmListener.available.lobby.aliasDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
		task.confirmListener.available.lobby.aliasDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RegisterDoneClickListener(this));
	}
}

package solvinix.mirainikkidiary;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Checks and registers whether an alias is available or not.
 */
final class AliasConfirmClickListener implements View.OnClickListener {
	final AliasAvailableRunnable available;

	AliasConfirmClickListener(AliasAvailableRunnable aliasAvailableRunnable) {
		available = aliasAvailableRunnable;
	}

	@Override
	public final void onClick(View v) {
		// Display progress
		TextView message = available.lobby.aliasDialog.findViewById(android.R.id.message);
		message.setText(available.lobby.getString(R.string.registering));
		message.setTextColor(Color.WHITE);
		message.setTypeface(null, Typeface.ITALIC);
		// Disabled while registering. RegisterCompleteRunnable or AliasTakenRunnable enables it
		// again.
		available.lobby.aliasDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
		// Start registration on a separate thread
		new Thread(new AliasRegisterTask(this)).start();
	}
}

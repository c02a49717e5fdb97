package solvinix.mirainikkidiary;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Notifies the user that the alias check or registration failed, and enables again what the
 * request disabled so it can be retried.
 */
final class AliasFailedRunnable implements Runnable {
	private FragmentLobby lobby;
	private boolean inputEnabled;

	AliasFailedRunnable(FragmentLobby lobby, boolean inputEnabled) {
		this.lobby = lobby;
		this.inputEnabled = inputEnabled;
	}

	@Override
	public final void run() {
		// Display error
		TextView aliasMessage = (TextView) lobby.aliasDialog.findViewById(android.R.id.message);
		aliasMessage.setTextColor(Color.parseColor("#C05050"));
		aliasMessage.setText(lobby.getString(R.string.failed_connection_1));
		// Re-enable input
		lobby.aliasInput.setEnabled(inputEnabled);
		lobby.aliasDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
	}
}

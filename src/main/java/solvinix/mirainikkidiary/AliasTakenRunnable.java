package solvinix.mirainikkidiary;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Notifies the user that the given alias is taken, or that the check or registration failed.
 */
final class AliasTakenRunnable implements Runnable {
	private FragmentLobby lobby;
	private int messageId = R.string.alias_taken;
	private boolean inputEnabled = true;
	
	AliasTakenRunnable(FragmentLobby lobby) {
		this.lobby= lobby;
	}

	AliasTakenRunnable(FragmentLobby lobby, int messageId, boolean inputEnabled) {
		this(lobby);
		this.messageId = messageId;
		this.inputEnabled = inputEnabled;
	}
	
	@Override
	public final void run() {
	    // Display error
		TextView aliasMessage = lobby.aliasDialog.findViewById(android.R.id.message);
		// Shows the message in the error colour and enables input again (unless registering) so
		// another alias can be tried.
		aliasMessage.setTextColor(Color.parseColor("#C05050"));
		aliasMessage.setText(lobby.getString(messageId));
		// Re-enable input
	    lobby.aliasInput.setEnabled(inputEnabled);
	    lobby.aliasDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
	}
}

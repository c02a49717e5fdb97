package solvinix.mirainikkidiary;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Notifies the user that the given alias is taken.
 */
final class AliasTakenRunnable implements Runnable {
	private FragmentLobby lobby;
	
	AliasTakenRunnable(FragmentLobby aliasCheckClickListener) {
		lobby= aliasCheckClickListener;
	}
	
	@Override
	public final void run() {
	    // Display error
		TextView aliasMessage = (TextView) lobby.aliasDialog.findViewById(android.R.id.message);
		// Shows the taken message in the error colour and enables input again so another alias can
		// be tried.
		aliasMessage.setTextColor(Color.parseColor("#C05050"));
		aliasMessage.setText(lobby.getString(R.string.alias_taken));
		// Re-enable input
	    lobby.aliasInput.setEnabled(true);
	    lobby.aliasDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
	}
}

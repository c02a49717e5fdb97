package solvinix.mirainikkidiary;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Checks whether an alias is available or not.
 */
final class AliasCheckClickListener implements View.OnClickListener {
	final FragmentLobby lobby;

	AliasCheckClickListener(FragmentLobby lobby) {
		this.lobby = lobby;
	}
	
	@Override
	public final void onClick(View v) {
		// Check alias is correct before doing anything
		boolean correct = lobby.aliasInput.getText().toString().matches("^[a-zA-Z0-9]+$");
		TextView message = lobby.aliasDialog.findViewById(android.R.id.message);
		if(!correct || lobby.aliasInput.getText().toString().length() < 3){
			message.setText(lobby.getString(R.string.alias_error));
	        message.setTextColor(Color.parseColor("#C05050"));
		}else{
	        // Remove message and input
	        message.setText(lobby.getString(R.string.checking_avaliability));
	        message.setTextColor(Color.WHITE);
        	message.setTypeface(null, Typeface.ITALIC);
	        // Input and button stay disabled during the check. AliasTakenRunnable enables them
	        // again.
	        lobby.aliasInput.setEnabled(false);
        	lobby.aliasDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
	        // Start check
	        // Android forbids network access on the main thread, so the check runs on a new
	        // thread.
	        new Thread(new AliasCheckTask(this)).start();
		}
	}
}

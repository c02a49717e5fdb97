/*
 * Runs on the UI thread once the server reports the typed alias as free. It shows the available
 * message in green italics and turns the positive button into an enabled confirm button that
 * registers the alias through AliasConfirmClickListener.
 */
package solvinix.mirainikkidiary;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Displays a message saying the alias is available.
 */
final class AliasAvailableRunnable implements Runnable {
	final FragmentLobby lobby;
	
	AliasAvailableRunnable(FragmentLobby lobby) {
		this.lobby = lobby;
	}
	
	@Override
	public final void run() {
	    // Display result
		TextView alMessage = lobby.aliasDialog.findViewById(android.R.id.message);
		alMessage.setTextColor(Color.parseColor("#50CE50"));
		alMessage.setText(lobby.getString(R.string.alias_available));
		lobby.aliasDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.confirm);
		lobby.aliasDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
		// Passing this lets the listener, and the registration classes after it, reach lobby and
		// its alias dialog.
		lobby.aliasDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new AliasConfirmClickListener(this));
		alMessage.setTypeface(null, Typeface.ITALIC);
	}
}

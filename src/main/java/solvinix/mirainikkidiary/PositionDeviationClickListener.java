/*
 * Keeps the FragmentLobby passed in and hands it to the static showProtectLocationDialog on every
 * click; it holds no other state.
 */
package solvinix.mirainikkidiary;

import android.view.View;

/**
 * Shows the location protection (pause) dialog when clicked.
 */
final class PositionDeviationClickListener implements View.OnClickListener {
	private FragmentLobby lobby;
	
	PositionDeviationClickListener(FragmentLobby fragmentLobby) {
		lobby = fragmentLobby;
	}
	
	@Override
	public final void onClick(View v) {
		// Calls the static pause dialog helper with the fragment from construction.
		FragmentLobby.showProtectLocationDialog(lobby);
	}
}

package solvinix.mirainikkidiary;

import android.view.View;

/**
 * Starts the lobby reset action when clicked.
 */
final class LobbyResetClickListener implements View.OnClickListener {
	private FragmentLobby lobby;
	
	LobbyResetClickListener(FragmentLobby fragmentLobby) {
		lobby = fragmentLobby;
	}
	
	@Override
	public final void onClick(View v) {
		// Calls the static reset helper with the fragment from construction.
		FragmentLobby.showProtectLocationDialog(lobby);
	}
}

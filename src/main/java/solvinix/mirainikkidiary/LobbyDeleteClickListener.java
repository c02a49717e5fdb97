package solvinix.mirainikkidiary;

import android.view.View;

/**
 * Starts the lobby delete action when clicked.
 */
final class LobbyDeleteClickListener implements View.OnClickListener {
	private FragmentLobby lobby;
	
	LobbyDeleteClickListener(FragmentLobby fragmentLobby) {
		lobby = fragmentLobby;
	}
	
	@Override
	public final void onClick(View v) {
		// Calls the static delete helper with the fragment from construction.
		FragmentLobby.openPublicMessageDialog(lobby);
	}
}

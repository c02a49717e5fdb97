/*
 * Keeps the FragmentLobby it was built with and passes it to the static openPublicMessageDialog on
 * every click, holding nothing else.
 */
package solvinix.mirainikkidiary;

import android.view.View;

/**
 * Opens the public message input dialog when clicked.
 */
final class PublicMessageClickListener implements View.OnClickListener {
	private FragmentLobby lobby;
	
	PublicMessageClickListener(FragmentLobby fragmentLobby) {
		lobby = fragmentLobby;
	}
	
	@Override
	public final void onClick(View v) {
		// Calls the static public message helper with the fragment from construction.
		FragmentLobby.openPublicMessageDialog(lobby);
	}
}

/*
 * Button listener that holds a FragmentLobby and passes it to the static
 * FragmentLobby.showAliasDialog on each click, keeping no other state.
 */
package solvinix.mirainikkidiary;

import android.view.View;

/**
 * Launches the alias dialog when clicked.
 */
final class CreateAliasClickListener implements View.OnClickListener{
	private FragmentLobby lobby;
	
	CreateAliasClickListener(FragmentLobby fragmentLobby) {
		lobby = fragmentLobby;
	}
	
	@Override
	public final void onClick(View v) {
		// Opens the alias dialog for the fragment given at construction.
		FragmentLobby.showAliasDialog(lobby);
	}
}

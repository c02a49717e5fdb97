/*
 * An empty click handler; pressing the dialog button just lets the dialog close.
 */
package solvinix.mirainikkidiary;

import android.content.DialogInterface;

/**
 * Does nothing so dialog gets dismissed.
 */
final class LobbyDismissListener implements DialogInterface.OnClickListener {
	LobbyDismissListener(FragmentLobby fragmentLobby) {	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) { }
}

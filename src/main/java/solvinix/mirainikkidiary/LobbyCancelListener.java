package solvinix.mirainikkidiary;

import android.content.DialogInterface;

/**
 * Does nothing so the dialog is dismissed by just pressing cancel.
 */
final class LobbyCancelListener implements DialogInterface.OnClickListener {
	/**
	 * The fragment is accepted but not kept. The dialog closes on its own after the click.
	 */
	LobbyCancelListener(FragmentLobby fragmentLobby) { }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) { }
}

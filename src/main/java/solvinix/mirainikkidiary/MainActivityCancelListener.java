package solvinix.mirainikkidiary;

import android.content.DialogInterface;

/**
 * Negative-button listener for the title dialog; it does nothing, so Cancel only closes the
 * dialog.
 */
final class MainActivityCancelListener implements DialogInterface.OnClickListener
{
	MainActivityCancelListener(MainActivityMenuClickListener owner) {}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}

package solvinix.mirainikkidiary;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing beyond the dialog's own dismissal; the activity is not
 * kept.
 */
final class MainActivityDismissListener implements DialogInterface.OnClickListener
{ 
	MainActivityDismissListener(MainActivity activity) {} 
	@Override
	public final void onClick(DialogInterface dialog, final int which) {} 
}

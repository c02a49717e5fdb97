package solvinix.mirainikkidiary;

import android.content.DialogInterface;

/**
 * Dialog button listener that finishes the main activity when pressed, whatever button it is
 * attached to.
 */
final class MainActivityExitListener implements DialogInterface.OnClickListener
{
	private MainActivity activity;
	
	MainActivityExitListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, final int which)
	{
		activity.finish();
	}
}

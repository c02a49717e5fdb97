package solvinix.mirainikkidiary;

import android.view.View;
import app.dialogs.RoundedDialogBuilder;

/**
 * Closes the given rounded dialog when its button is clicked; the runnable passed in is not kept.
 */
final class ServerAlertDismissListener implements View.OnClickListener
{
	private RoundedDialogBuilder dialog;
	
	ServerAlertDismissListener(final ServerAlertRunnable runnable, final RoundedDialogBuilder dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view)
	{
		dialog.dismiss();
	}
}

/*
 * Shows an error dialog for the stored code, with the given drawable as its background, built new
 * on each run.
 */
package solvinix.mirainikkidiary;

import android.graphics.drawable.Drawable;
import app.dialogs.ErrorDialog;

final class LobbyTabsErrorDialogRunnable implements Runnable
{
	private LobbyTabs tabs;
	private int code;
	private Drawable icon;
	
	LobbyTabsErrorDialogRunnable(final LobbyTabs tabs, final int code, final Drawable icon) 
	{
		this.tabs = tabs;
		this.code = code;
		this.icon = icon;
	}
	
	@Override
	public final void run()
	{
		// Skipped while the activity is finishing, so no dialog is opened over a closing screen.
		if(!tabs.isFinishing())
		{
			final ErrorDialog errorDialog = new ErrorDialog(code, tabs.context, tabs,R.style.errorDialogStyle);
			errorDialog.setBackground(icon);
			errorDialog.show();
		}
	}
}

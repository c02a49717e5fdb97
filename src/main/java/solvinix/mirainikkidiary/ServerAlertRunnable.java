/*
 * Shows a server alert on the lobby tabs screen in a rounded dialog built from the server-alert
 * layout, with a fixed title and the stored message as its text.
 */
package solvinix.mirainikkidiary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import app.dialogs.RoundedDialogBuilder;

final class ServerAlertRunnable implements Runnable
{
	private LobbyTabs tabs;
	private String message;
	
	ServerAlertRunnable(final LobbyTabs tabs, final String message)
	{
		this.tabs = tabs;
		this.message = message;
	}
	
	@Override
	public final void run()
	{
		final RoundedDialogBuilder dialogBuilder = new RoundedDialogBuilder(tabs.context);
		final LayoutInflater layoutInflater = (LayoutInflater) tabs.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = layoutInflater.inflate(R.layout.dialog_custom_layout_server_alert, null);
		final TextView msgView = dialogView.findViewById(R.id.message);
		msgView.setText(message);
		final TextView titleView = dialogView.findViewById(R.id.dialogTitle);
		titleView.setText("Server alert"); 
		dialogBuilder.setView(dialogView);
		dialogBuilder.showWithBackground();
		// The dismiss listener is attached after the dialog is shown; it holds the builder so its
		// button can close the dialog.
		dialogBuilder.setButton2Listener(new ServerAlertDismissListener(this, dialogBuilder));
	}
}

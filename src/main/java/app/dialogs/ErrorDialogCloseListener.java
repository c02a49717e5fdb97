/*
 * Button listener of an ErrorDialog: it dismisses the dialog, then, for any type other than 0,
 * tells the dialog's activity, taken as LobbyTabs, to leave the lobby.
 */
package app.dialogs;

import android.content.DialogInterface;

import solvinix.mirainikkidiary.LobbyTabs;

final class ErrorDialogCloseListener implements DialogInterface.OnClickListener 
{
	private ErrorDialog errorDialog; 
	ErrorDialogCloseListener(ErrorDialog errorDialogRef)
	{
		errorDialog = errorDialogRef;
	}
    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
    	// Dismissed first, so the dialog closes even when exitLobby throws.
    	dialog.dismiss();
    	// Only coded errors leave the lobby, and a non-LobbyTabs activity only prints the
    	// ClassCastException.
    	if (errorDialog.type != 0) // If it were "0" it's a custom ErrorDialog created from the application itself
		{
    		try { ((LobbyTabs)errorDialog.activity).exitLobby(); }
        	catch (Exception e) { e.printStackTrace(); }
		}
    }
}

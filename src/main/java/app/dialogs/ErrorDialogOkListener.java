package app.dialogs;

import android.content.DialogInterface;

import solvinix.mirainikkidiary.LobbyTabs;

final class ErrorDialogOkListener implements DialogInterface.OnClickListener 
{
	private ErrorDialog dialog; 
	ErrorDialogOkListener(ErrorDialog dialogRef)
	{
		dialog = dialogRef;
	}
    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
    	dialog.dismiss();
    	// The parameter dialog is the platform dialog; this.dialog is the ErrorDialog. Only coded
    	// errors leave the lobby, and a non-LobbyTabs activity only prints the ClassCastException.
    	if (this.dialog.type != 0) // If it were "0" it's a custom ErrorDialog created from the application itself
		{
    		try { ((LobbyTabs)this.dialog.activity).exitLobby(); }
        	catch (Exception e) { e.printStackTrace(); }
		}
    }
}

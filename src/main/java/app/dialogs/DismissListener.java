/*
 * Neutral-button handler used by ErrorDialog.showMapsAlert; it dismisses the dialog passed to
 * onClick.
 */
package app.dialogs;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener 
{
	DismissListener(@SuppressWarnings("unused") ErrorDialog dialogRef) { }
    @Override
    public final void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}

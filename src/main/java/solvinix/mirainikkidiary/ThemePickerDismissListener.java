/*
 * A View click handler whose only state is the dialog reference set at construction, so it must be
 * built after that dialog exists and cannot later be pointed at another.
 */
package solvinix.mirainikkidiary;

import android.view.View;

import app.dialogs.RoundedDialogBuilder;

/**
 * Closes the dialog passed in at construction when the view is tapped.
 */
final class ThemePickerDismissListener implements View.OnClickListener {

	private RoundedDialogBuilder dialog;
	
	ThemePickerDismissListener(ThemePickerClickListener picker, RoundedDialogBuilder dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
	
}

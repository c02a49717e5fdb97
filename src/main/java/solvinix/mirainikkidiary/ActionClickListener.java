package solvinix.mirainikkidiary;

import android.view.View;

import app.dialogs.RoundedDialogBuilder;

/**
 * Closes the dialog passed in at construction when the view is tapped.
 */
final class ActionClickListener implements View.OnClickListener {

	private RoundedDialogBuilder action;
	
	ActionClickListener(ThemePickerClickListener picker, RoundedDialogBuilder action)
	{
		super();
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		this.action.dismiss();
	}
	
}

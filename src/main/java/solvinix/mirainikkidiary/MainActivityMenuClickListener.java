package solvinix.mirainikkidiary;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import java.util.Date;

/**
 * Handles the entry buttons: 0 saves, 1 sets the title, 2 inserts a timestamp, 3 goes back.
 */
final class MainActivityMenuClickListener implements View.OnClickListener
{
	final MainActivity activity;
	private int action;
	private Date date;
	
	MainActivityMenuClickListener(final MainActivity activity, final int action, final Date date)
	{
		this.activity = activity;
		this.action = action;
		this.date = date;
	}
	@Override
	public final void onClick(View v)
	{
		if(action == 0)
		{
			// The flag is cleared only after a save that succeeded, so a failed save leaves the
			// entry unsaved.
			if(activity.saveEntry())
				activity.unsaved = false;
		}  
		if(action == 2)
		{
			activity.insertTimestamp();
		}
		if(action == 3)
		{ 
			activity.onBackPressed();
		}   
		if(action == 1)
		{
			final EditText input = new EditText(activity);
			// Titles are capped at 31 characters.
			input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(31)});
			input.setHint(activity.getString(R.string.example));
			// A subject starting with ']' is the placeholder, so the field starts empty.
			// subjectLine must not be empty here, or charAt(0) throws.
			if(activity.subjectLine.charAt(0) != ']')
			{
				input.setText(activity.subjectLine.replace("\n", ""));
			}
			new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.pagetitle))
				.setMessage(activity.getString(R.string.settitle))
				.setView(input)
				.setPositiveButton(activity.getString(R.string.setastitle), new MainActivityTitleDialogListener(this, input))
				.setNegativeButton(activity.getString(R.string.cancel), new MainActivityCancelListener(this)).show();
		}
	}
}

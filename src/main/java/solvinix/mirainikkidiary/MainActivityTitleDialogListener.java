/*
 * Applies the title from the title dialog: the typed text plus a trailing newline becomes the
 * subject line, and the entry is marked unsaved.
 */
package solvinix.mirainikkidiary;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Stores the entered title; an empty title falls back to the "] " placeholder.
 */
final class MainActivityTitleDialogListener implements DialogInterface.OnClickListener
{
	private MainActivityMenuClickListener owner;
	private EditText text;
	
	MainActivityTitleDialogListener(final MainActivityMenuClickListener owner, final EditText text)
	{ 
		this.owner = owner;
		this.text = text;
	} 
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		final String value = text.getText().toString(); 
		owner.activity.subjectLine = value + "\n";
		owner.activity.unsaved = true;
		if(value.length() <= 0)
		{
			// The check runs after the assignment, so an empty entry first yields "\n" and is then
			// replaced.
			owner.activity.subjectLine = "] "; 
		}
	} 
}

package solvinix.mirainikkidiary;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the diary entry as unsaved on every text change; the save button clears the flag again
 * after a successful save. The before and after callbacks do nothing.
 */
final class MainActivityTextWatcher implements TextWatcher
{
	private MainActivity activity;
	
	MainActivityTextWatcher(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {}
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after){}
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		activity.unsaved = true;
	}
}

/*
 * Handles the intro's submit button by playing the second sound, then saving or checking the typed
 * code, and opening EntrySelector when it proceeds.
 */
package solvinix.mirainikkidiary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * On first launch the entered code is stored; later launches only continue when the entry matches it.
 */
final class IntroSubmitListener implements View.OnClickListener
{
	private Intro intro;
	
	IntroSubmitListener(Intro intro)
	{
		this.intro = intro;
	}
	
	@Override
	public final void onClick(final View v)
	{
		if(intro.soundsLoaded)
		{
			intro.soundPool.play(intro.soundIds[1], 0.4F, 0.4F, 1, 0, 1.0F);
		}
		final String entry = intro.codeInput.getText().toString();
		if(intro.firstOpen)
		{
			final SharedPreferences.Editor editor = intro.prefs.edit();
			// Each put is committed on its own, so the code is stored before the first-open flag
			// is written as false.
			editor.putString("st_co", entry).commit();
			editor.putString("st_nopass", "false").commit();
			intro.firstOpen = false;
			editor.putString("st_firstopen", String.valueOf(intro.firstOpen)).commit();
		}
		else
		{
			// The field is cleared before the comparison, so a wrong entry leaves an empty field
			// and the screen unchanged.
			intro.codeInput.setText("");
			// When no code is stored, the default "true" is what the entry is compared against.
			if(!new PreferencesStore(intro.getApplicationContext()).prefs.getString("st_co", "true").equals(entry))
			{
				return;
			}
		}
		try 
		{
			intro.startActivity(new Intent(intro, EntrySelector.class));
		} 
		catch(OutOfMemoryError e)
		{
			intro.finish();
		}	
	}
}

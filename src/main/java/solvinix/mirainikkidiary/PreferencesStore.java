/*
 * Wraps the app's private "preferencias" shared preferences and a single editor created in the
 * constructor; each setter writes one key and commits it synchronously, and
 * SaveSecurityQuestionListener also writes through the editor field directly.
 */
package solvinix.mirainikkidiary;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesStore {
	SharedPreferences prefs = null;
	SharedPreferences.Editor editor = null;

	public PreferencesStore (Context context) {
		prefs = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public final String getSecurityQuestion() { return prefs.getString("st_security_question", ""); }
	public final void setPassCode(String code) {editor.putString("st_co", code).commit(); }
	public final void setIncInt(String str) {editor.putString("st_inc_int", str).commit();}
	public final void setFilesNames(String str) {editor.putString("st_filesNames", str).commit();}
	/**
	 * Flags are stored as the strings "true" or "false" and parsed with Boolean.valueOf, so a
	 * missing key reads as true and any other text reads as false.
	 */
	public final Boolean getStartNoise() {return Boolean.valueOf(prefs.getString("st_start_noise", "true"));}
	public final void setStartNoise(boolean enabled) {editor.putString("st_start_noise", String.valueOf(enabled)).commit();}
	public final void setColorTheme(int theme) {editor.putInt("st_color_theme", theme).commit();}
	public final boolean isNoPass() {return Boolean.valueOf(prefs.getString("st_nopass", "true"));}

	public final void setNoPass(boolean noPass) {editor.putString("st_nopass", String.valueOf(noPass)).commit();}
}

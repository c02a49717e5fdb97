/*
 * Handles the start button on Intro. It plays the second sample once sounds are loaded, stores the
 * st_nopass and st_firstopen preferences, and then opens EntrySelector, finishing Intro if that
 * launch runs out of memory.
 */
package solvinix.mirainikkidiary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class IntroStartClickListener implements View.OnClickListener {

    private Intro intro;

    IntroStartClickListener(Intro intro) {
        this.intro = intro;
    } //end constructor

    @Override
    public final void onClick(View v) {
        //store preferences
        if (intro.soundsLoaded) {
            intro.soundPool.play(intro.soundIds[1], 0.4f,
                    0.4f, 1, 0, 1);
        }

        SharedPreferences.Editor prefsEditor = intro.prefs.edit();
        intro.firstOpen = false;
        // Each put is committed at once. st_firstopen is written as the string false, because
        // firstOpen was cleared on the line above.
        prefsEditor.putString("st_nopass", "true").commit();
        prefsEditor.putString("st_firstopen", String.valueOf(intro.firstOpen)).commit();

        //start activity EntrySelector
        try {
            intro.startActivity(new Intent(intro, EntrySelector.class));
        } catch (OutOfMemoryError e) {
            intro.finish();
        }
    }
}

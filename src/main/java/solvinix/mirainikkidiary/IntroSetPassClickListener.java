/*
 * Click handler for the Intro's set-password button. It plays a click sound once the sound pool is
 * ready, then hides the title, subtitle and both choice buttons and shows the info text, code
 * input and validate button.
 */
package solvinix.mirainikkidiary;

import android.view.View;

final class IntroSetPassClickListener implements View.OnClickListener {

    private Intro intro;

    IntroSetPassClickListener(Intro intro) {
        this.intro = intro;
    } //end constructor

    @Override
    public final void onClick(View v) {
        //play sound
        if (intro.soundsLoaded) {
            // Sound 1 at volume 0.4, priority 1, no loop and normal rate; it plays only after a
            // load has completed.
            intro.soundPool.play(intro.soundIds[1], 0.4f,
                    0.4f, 1, 0, 1);
        }

        // Swaps the title screen for the code-entry views.
        intro.titleText.setVisibility(View.INVISIBLE);
        // INVISIBLE, not GONE, keeps the hidden views' space in the layout, so the views shown
        // next do not shift.
        intro.setPassButton.setVisibility(View.INVISIBLE);
        intro.noPassButton.setVisibility(View.INVISIBLE);
        intro.validateButton.setVisibility(View.VISIBLE);
        intro.subtitleText.setVisibility(View.INVISIBLE);
        intro.infoText.setVisibility(View.VISIBLE);
        intro.codeInput.setVisibility(View.VISIBLE);
    }
}

/*
 * Sets Intro's soundsLoaded flag when SoundPool reports a sample loaded, which lets
 * IntroStartClickListener play its sound.
 */
package solvinix.mirainikkidiary;

import android.media.SoundPool;

final class IntroSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    private Intro intro;

    IntroSoundLoadListener(Intro intro) {
        this.intro = intro;
    } //end constructor

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId,
                                     int status) {
        // Set whatever status reports, including a failed load.
        intro.soundsLoaded = true;
    }
}

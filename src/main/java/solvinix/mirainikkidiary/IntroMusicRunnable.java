/*
 * Starts the intro music at 40% volume when the start-noise preference is on, then fades the
 * background image in and makes it visible.
 */
package solvinix.mirainikkidiary;

import android.view.View;

final class IntroMusicRunnable implements Runnable
{
	private Intro intro;
	
	IntroMusicRunnable(Intro intro)
	{
		this.intro = intro;
	}
	
	@Override
	public final void run()
	{
		// A destroyed intro has released its music.
		if(intro.isDestroyed()) return;
		final PreferencesStore ps = new PreferencesStore(intro.getApplicationContext());
		if(ps.getStartNoise())
		{
			intro.music.setVolume(0.4F, 0.4F);
			intro.music.start();
		}
		intro.backgroundImage.startAnimation(intro.fadeInAnimation);
		intro.backgroundImage.setVisibility(View.VISIBLE);
	}
}

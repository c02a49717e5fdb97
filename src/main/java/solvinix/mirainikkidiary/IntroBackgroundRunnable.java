/*
 * Puts the app background behind the intro content, then restarts the background image with the
 * fade-out animation.
 */
package solvinix.mirainikkidiary;

final class IntroBackgroundRunnable implements Runnable
{
	private Intro intro;
	
	IntroBackgroundRunnable(Intro intro)
	{
		this.intro = intro;
	}
	
	@Override
	public final void run()
	{
		intro.contentLayout.setBackgroundResource(R.drawable.app_background);
		intro.backgroundImage.clearAnimation();
		intro.backgroundImage.startAnimation(intro.fadeOutAnimation);
	}
}

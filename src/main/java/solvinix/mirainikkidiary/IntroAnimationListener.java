/*
 * Decides what the intro screen shows once its animation ends. On first open it plays the first
 * sound and reveals the container. On later opens the title is hidden: when a code is required,
 * the code entry controls are shown; otherwise the app goes straight to EntrySelector. Afterwards
 * the background image is hidden and its drawing cache is dropped.
 */
package solvinix.mirainikkidiary;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

final class IntroAnimationListener implements Animation.AnimationListener
{
	private Intro intro;
	
	IntroAnimationListener(Intro intro)
	{
		this.intro = intro;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation)
	{
		if(intro.firstOpen)
		{
			if(intro.soundsLoaded)
			{
				intro.soundPool.play(intro.soundIds[0], 0.4F, 0.4F, 1, 0, 1.0F); 
			}
			intro.containerLayout.setVisibility(View.VISIBLE);
		} 
		else
		{
			intro.titleText.setVisibility(View.GONE);
			// When noPass is set no code is asked for, so the entry screen is skipped entirely.
			if(!intro.noPass)
			{
				if(intro.soundsLoaded)
				{
					intro.soundPool.play(intro.soundIds[0], 0.4F, 0.4F, 1, 0, 1.0F); 
				}
				// Only the first three children stay visible for code entry
				for(int x = 0; x < intro.containerLayout.getChildCount(); x++)
				{
					if(x > 2)
					{
						intro.containerLayout.getChildAt(x).setVisibility(View.GONE);
					}
				}
				intro.containerLayout.setVisibility(View.VISIBLE);
				intro.codeInput.setVisibility(View.VISIBLE);
				intro.validateButton.setVisibility(View.VISIBLE);
				intro.forgotPassButton.setVisibility(View.VISIBLE);
			} 
			else
			{
				try 
				{
					intro.startActivity(new Intent(intro, EntrySelector.class));
				} 
				catch(OutOfMemoryError e)
				{
					// If starting the next screen runs out of memory, the intro is closed instead.
					intro.finish();
				}
			}
		}
		intro.backgroundImage.setVisibility(View.GONE);
		intro.backgroundImage.destroyDrawingCache();
	} 

	@Override
	public final void onAnimationRepeat(Animation animation) {} 
	@Override
	public final void onAnimationStart(Animation animation) {}
}

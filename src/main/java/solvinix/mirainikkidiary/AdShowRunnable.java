package solvinix.mirainikkidiary;

import ads.InterstitialAds;

/**
 * Shows the interstitial only once an ad has been shown before; the first run just records that.
 */
final class AdShowRunnable implements Runnable
{
	private ConnectTask connectTask;
	
	AdShowRunnable(final ConnectTask connectTask)
	{
		this.connectTask = connectTask;
	}
	@Override
	public final void run()
	{
		try 
		{
			if(InterstitialAds.isLoaded())
			{
				// On the first run adEverShown is false, so no ad is shown even if one is loaded.
				if(connectTask.activity.adEverShown) 
				{
					InterstitialAds.showInterstitial();
				}
			}
			// The flag is set once and stored as "true", so later runs may show the ad.
			if(!connectTask.activity.adEverShown)
			{
				connectTask.activity.adEverShown = true;
				connectTask.activity.prefs.edit().putString("adEverShown", String.valueOf(connectTask.activity.adEverShown)).commit();
			}
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}

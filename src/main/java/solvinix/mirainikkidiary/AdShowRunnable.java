package solvinix.mirainikkidiary;

import ads.InterstitialAds;

/**
 * Shows the interstitial only once an ad has been shown before; the first run just records that.
 */
final class AdShowRunnable implements Runnable
{
	private ConnectTask adController;
	
	AdShowRunnable(final ConnectTask adController)
	{
		this.adController = adController;
	}
	@Override
	public final void run()
	{
		try 
		{
			if(InterstitialAds.isLoaded())
			{
				// On the first run adEverShown is false, so no ad is shown even if one is loaded.
				if(adController.activity.adEverShown) 
				{
					InterstitialAds.showInterstitial();
				}
			}
			// The flag is set once and stored as "true", so later runs may show the ad.
			if(!adController.activity.adEverShown)
			{
				adController.activity.adEverShown = true;
				adController.activity.prefs.edit().putString("adEverShown", String.valueOf(adController.activity.adEverShown)).commit();
			}
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}

package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * After each close, loads a fresh ad into the shared object.
 */
final class InterstitialListener extends AdListener
{
	@Override
	public final void onAdClosed() 
	{
		AdRequest adRequest = InterstitialAds.adRequest;
		InterstitialAds.interstitial.loadAd(adRequest);
	}
}

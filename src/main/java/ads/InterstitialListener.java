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
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("ca-app-pub-0000000000000000/0000000000").build();
		InterstitialAds.interstitial.loadAd(adRequest);
	}
}

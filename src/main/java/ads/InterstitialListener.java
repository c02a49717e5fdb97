/*
 * Reloads the shared interstitial with the shared request each time an ad is closed.
 */
package ads;

import com.google.android.gms.ads.AdListener;

final class InterstitialListener extends AdListener
{
	@Override
	public final void onAdClosed() 
	{
		InterstitialAds.interstitial.loadAd(InterstitialAds.adRequest);
	}
}

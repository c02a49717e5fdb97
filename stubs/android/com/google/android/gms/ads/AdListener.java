package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad event listener; the stand-in ads never call it.
 */
public abstract class AdListener {

	/**
	 * Only onAdClosed exists in this stub, unlike the Mobile Ads AdListener, which also has
	 * onAdLoaded and onAdFailedToLoad.
	 */
	public void onAdClosed() {
	}
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner sizes; only the one the app names.
 */
public final class AdSize {

	/**
	 * Carries no width or height here, unlike the real AdSize.
	 */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}

package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Maps' marker icon factory, with the hues the app uses.
 */
public final class BitmapDescriptorFactory {

	/**
	 * Only three of the real factory's hue constants are defined here.
	 */
	public static final float HUE_RED = 0.0F;
	public static final float HUE_YELLOW = 60.0F;
	public static final float HUE_GREEN = 120.0F;

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(hue, null);
	}

	public static BitmapDescriptor fromBitmap(Bitmap image) {
		return new BitmapDescriptor(HUE_RED, image);
	}
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request; it carries nothing, since ads never load here.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		/**
		 * The device ID is dropped here, while the real builder records it as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

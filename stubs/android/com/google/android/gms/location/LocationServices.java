package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' location entry point: the API token and the fused provider,
 * which here forwards the device's own fixes (see FusedLocationProviderApi).
 */
public final class LocationServices {

	public static final Api<Void> API = new Api<>();
	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	private LocationServices() {
	}
}

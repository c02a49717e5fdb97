package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' fused location provider: forwards fixes from the device's
 * android.location.LocationManager (GPS provider for PRIORITY_HIGH_ACCURACY, else network) to the
 * app's listener, with the request's interval and smallest displacement. Needs location permission.
 */
public final class FusedLocationProviderApi {

	private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

	/**
	 * Returns nothing in this stub, whereas the Play services call returns a PendingResult.
	 */
	public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
		LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
		android.location.LocationListener forwarder = forwarders.get(listener);
		if (forwarder == null) {
			forwarder = new android.location.LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					listener.onLocationChanged(location);
				}
			};
			forwarders.put(listener, forwarder);
		}
		String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		manager.requestLocationUpdates(provider, request.interval, request.smallestDisplacement, forwarder);
	}

	public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
		android.location.LocationListener forwarder = forwarders.remove(listener);
		if (forwarder != null) {
			((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(forwarder);
		}
	}
}

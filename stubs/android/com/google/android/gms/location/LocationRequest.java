package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' location request: the settings FusedLocationProviderApi
 * hands on to android.location.LocationManager.
 */
public final class LocationRequest {

	public static final int PRIORITY_HIGH_ACCURACY = 100;

	/**
	 * Fields start at zero, so an unset interval asks LocationManager for updates as often as it
	 * can; Play services defaults to one hour.
	 */
	long interval;
	float smallestDisplacement;
	int priority;

	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	/** LocationManager has no separate fastest rate, so this is not kept. */
	public LocationRequest setFastestInterval(long millis) {
		return this;
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public LocationRequest setSmallestDisplacement(float meters) {
		smallestDisplacement = meters;
		return this;
	}
}

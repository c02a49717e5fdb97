package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' marker: keeps its position, title, snippet, icon and whether its info
 * window is shown, in memory.
 */
public final class Marker {

	private LatLng position;
	private final String title;
	private String snippet;
	private BitmapDescriptor icon;
	private boolean infoWindowShown;

	/** Made by GoogleMap.addMarker. */
	public Marker(MarkerOptions options) {
		position = options.getPosition();
		title = options.getTitle();
		snippet = options.getSnippet();
		icon = options.getIcon();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public void showInfoWindow() {
		// Nothing in this stub clears the flag: there is no hideInfoWindow or remove, which the
		// Maps Marker has.
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}

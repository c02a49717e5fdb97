package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UI settings; the stand-in map draws no controls, so nothing is kept.
 */
public final class UiSettings {

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}

package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Maps' map: draws nothing; the camera and listeners are kept in memory and
 * each marker in the Marker that addMarker returns. clickMarker/clickMap (stand-in only) let the
 * host or a test tap a marker or the map.
 */
public final class GoogleMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(options);
	}

	public void animateCamera(CameraUpdate update) {
		// The camera jumps at once here, while Google Maps animates it over time.
		camera = update.position;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** The stand-in draws no own-location dot. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	/** Stand-in only: a tap on a marker; true when the app's listener consumed it. */
	public boolean clickMarker(Marker marker) {
		// With no listener or a false return, this stub neither moves the camera nor shows the
		// info window, as Google Maps does by default.
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	/** Stand-in only: a tap on the map at point. */
	public void clickMap(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}
}

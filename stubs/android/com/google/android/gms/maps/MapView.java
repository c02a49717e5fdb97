package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Maps' map view: an empty FrameLayout holding one in-memory GoogleMap, which
 * getMapAsync hands to the callback on the main thread. The lifecycle calls have nothing to do.
 */
public class MapView extends FrameLayout {

	private final GoogleMap map = new GoogleMap();

	/**
	 * Only the layout constructor exists here; the real MapView can also be built in code from a
	 * Context.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void getMapAsync(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(map);
			}
		});
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onLowMemory() {
	}
}

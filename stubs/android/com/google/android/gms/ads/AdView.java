package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner view: an empty FrameLayout. Ads never load here, so the
 * banner stays empty (no size under wrap_content) and blocks nothing.
 */
public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignored in this stub; the real AdView keeps the size and loadAd throws if it is unset.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** Does nothing: no ad is ever fetched or shown. */
	public void loadAd(AdRequest request) {
	}
}

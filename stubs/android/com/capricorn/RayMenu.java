package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the capricorn RayMenu widget: a row of menu items. The real widget shows its items
 * when expanded; here each added item is shown at once and its listener fires on tap.
 */
public class RayMenu extends LinearLayout {

	public RayMenu(Context context) {
		super(context);
	}

	public RayMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addItem(View item, OnClickListener listener) {
		item.setVisibility(VISIBLE);
		item.setOnClickListener(listener);
		addView(item);
	}
}

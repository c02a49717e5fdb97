/*
 * ViewPager that gates both touch entry points on pagingEnabled. When it is false, the pager
 * neither intercepts nor consumes touches, so swipes go to child views and pages change only from
 * code.
 */
package solvinix.mirainikkidiary;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping between pages can be turned off.
 */
public class CustomViewPager extends ViewPager {
	private boolean pagingEnabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// && short-circuits, so with paging off the superclass never sees the event.
		return pagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

	public final void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
}

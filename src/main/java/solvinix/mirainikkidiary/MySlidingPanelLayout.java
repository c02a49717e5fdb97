/*
 * A SlidingPaneLayout that intercepts touches only while the pane is open. Its own onTouchEvent
 * offers each event to the first child, then to the second child shifted left by the first child's
 * width if the first did not handle it. It always reports the event as consumed.
 */
package solvinix.mirainikkidiary;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySlidingPanelLayout extends SlidingPaneLayout {

    private boolean isDragging = false;

    public MySlidingPanelLayout(Context context) {
        super(context);
    }

    public MySlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlidingPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the pane is closed, touches go straight to the children and no slide can start
        // from here.
        if (!isOpen())
            return false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the first child does not handle are shifted and passed to the second child
        if (!getChildAt(0).dispatchTouchEvent(event)) {
            // offsetLocation changes this event in place. With a 300 px wide first child, x=450
            // becomes x=150 in the second child's coordinates.
            event.offsetLocation(-getChildAt(0).getWidth(), 0);
            getChildAt(1).dispatchTouchEvent(event);
        }
        // Always true, so the layout keeps receiving the rest of the gesture.
        return true;
    }
}

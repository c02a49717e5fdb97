/*
 * Runnable that, when run, takes the scroll view from the MessageBubbleRunnable it was given and
 * scrolls it fully down.
 */
package solvinix.mirainikkidiary;

import android.view.View;

final class PrivateScrollToBottomRunnable implements Runnable {

	private MessageBubbleRunnable bubble;
	
	PrivateScrollToBottomRunnable(MessageBubbleRunnable bubble) {
		super();
		this.bubble = bubble;
	}

	@Override
	public final void run() {
		// Scrolls down to the newest message.
		bubble.scrollView.fullScroll(View.FOCUS_DOWN);
	}
	
}

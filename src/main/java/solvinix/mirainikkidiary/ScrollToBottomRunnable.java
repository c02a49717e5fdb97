package solvinix.mirainikkidiary;

import android.view.View;

/**
* Takes a new incoming message to the bottom of the display.
*/
final class ScrollToBottomRunnable implements Runnable {
	private ChatBubbleRunnable bubble;
	
	ScrollToBottomRunnable(ChatBubbleRunnable bubble) {
		this.bubble = bubble;
	}
	
	@Override
	public final void run() {
		// Scrolls to the bottom after the bubble is added, bringing the new message into view.
		bubble.chat.messagesScroll.fullScroll(View.FOCUS_DOWN);
	}
}

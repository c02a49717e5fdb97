package solvinix.mirainikkidiary;

final class PrivateScrollToBottomRunnable implements Runnable {

	private MessageBubbleRunnable bubble;
	
	PrivateScrollToBottomRunnable(MessageBubbleRunnable bubble) {
		super();
		this.bubble = bubble;
	}

	@Override
	public final void run() {
		// 130 is View.FOCUS_DOWN, which scrolls to the newest message.
		bubble.scrollView.fullScroll(130);
	}
	
}

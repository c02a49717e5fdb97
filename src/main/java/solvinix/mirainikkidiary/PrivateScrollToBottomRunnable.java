package solvinix.mirainikkidiary;

final class PrivateScrollToBottomRunnable implements Runnable {

	private MessageBubbleRunnable task;
	
	PrivateScrollToBottomRunnable(MessageBubbleRunnable task) {
		super();
		this.task = task;
	}

	@Override
	public final void run() {
		// 130 is View.FOCUS_DOWN, which scrolls to the newest message.
		task.scrollView.fullScroll(130);
	}
	
}

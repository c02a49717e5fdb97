package solvinix.mirainikkidiary;

final class ScrollToBottomRunnable2 implements Runnable {

	private MessageBubbleRunnable task;
	
	ScrollToBottomRunnable2(MessageBubbleRunnable task) {
		super();
		this.task = task;
	}

	@Override
	public final void run() {
		// 130 is View.FOCUS_DOWN, which scrolls to the newest message.
		task.scrollView.fullScroll(130);
	}
	
}

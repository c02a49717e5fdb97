package solvinix.mirainikkidiary;

// TOKEN SEND TASK
// =================================================
final class TokenSendTask implements Runnable {
	private TokenConfirmListener owner;

	TokenSendTask (TokenConfirmListener owner) {
		this.owner = owner;
	}

	/**
	 * Runs on the worker thread; the token is sent before connectToServer is called.
	 */
	public final void run() {
		// Request the token and send it
		owner.activity.signInHelper.requestToken()
				.send();
		// Then connect to the server
		owner.activity.connectToServer();
	}
}

package solvinix.mirainikkidiary;

// CHECK ELAPSED TIME
// ======================================================================
final class ElapsedTimeTask implements Runnable {
	private ConnectTask owner;

	ElapsedTimeTask (ConnectTask owner) {this.owner = owner;}

	// Run elapsed time calculation and status update
	public final void run() {
		// Time elapsed since the stored start time
		owner.activity.startTime = System.currentTimeMillis() - owner.activity.startTime;
		// Subtract three seconds
		owner.activity.startTime = owner.activity.startTime - 3000;
		owner.activity.updateStatus();
	}
}

/*
 * Keeps a FutureMain reference, and every run calls its playIntroAnimation again; the runnable has
 * no state of its own.
 */
package solvinix.mirainikkidiary;

final class FutureMainReplayRunnable implements Runnable {

    private FutureMain futureMain;

    FutureMainReplayRunnable(FutureMain futureMain) {
        this.futureMain = futureMain;
    } //end constructor

    @Override
    public final void run() {
        // Wraps playIntroAnimation so it can be posted or scheduled as a Runnable.
        futureMain.playIntroAnimation();
    }
}

/*
 * Runnable that restarts FutureMain's fade-out on its background image, reading both the view and
 * the prepared fadeOutAnimation from the FutureMain given at construction.
 */
package solvinix.mirainikkidiary;

final class FutureMainFadeOutRunnable implements Runnable {

    private FutureMain futureMain;

    FutureMainFadeOutRunnable(FutureMain futureMain) {
        this.futureMain = futureMain;
    } //end constructor

    @Override
    public final void run() {
        // Clears any running animation so the fade-out starts from its own beginning.
        futureMain.backgroundImage.clearAnimation();
        futureMain.backgroundImage.startAnimation(futureMain.fadeOutAnimation);
    }
}

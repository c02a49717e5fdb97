package solvinix.mirainikkidiary;

final class FutureMainAnimateRunnable implements Runnable {

    private FutureMain futureMain;

    FutureMainAnimateRunnable(FutureMain futureMain) {
        this.futureMain = futureMain;
    } //end constructor

    @Override
    public final void run() {
        // Clears any running animation so the fade-out starts from its own beginning.
        futureMain.backgroundImage.clearAnimation();
        futureMain.backgroundImage.startAnimation(futureMain.fadeOutAnimation);
    }
}

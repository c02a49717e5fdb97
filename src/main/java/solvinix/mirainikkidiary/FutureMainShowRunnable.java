package solvinix.mirainikkidiary;

import android.view.View;

final class FutureMainShowRunnable implements Runnable {

    private FutureMain futureMain;

    FutureMainShowRunnable(FutureMain futureMain) {
        this.futureMain = futureMain;
    } //end constructor

    @Override
    public final void run() {
        // Plays at 0.4 on both channels, then fades the background in and makes it visible.
        futureMain.player.setVolume(
                0.4f, 0.4f);
        futureMain.player.start();
        futureMain.backgroundImage.startAnimation(futureMain.fadeInAnimation);
        futureMain.backgroundImage.setVisibility(View.VISIBLE);
    }
}

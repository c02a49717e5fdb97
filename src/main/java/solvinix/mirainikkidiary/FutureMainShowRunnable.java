package solvinix.mirainikkidiary;

import android.view.View;

final class FutureMainShowRunnable implements Runnable {

    private FutureMain futureMain;

    FutureMainShowRunnable(FutureMain futureMain) {
        this.futureMain = futureMain;
    } //end constructor

    @Override
    public final void run() {
        // Nothing plays once the screen is closing or closed (onDestroy releases the player).
        if (futureMain.isFinishing() || futureMain.isDestroyed()) return;
        // Plays at 0.4 on both channels, then fades the background in and makes it visible.
        futureMain.player.setVolume(
                0.4f, 0.4f);
        futureMain.player.start();
        futureMain.backgroundImage.startAnimation(futureMain.fadeInAnimation);
        futureMain.backgroundImage.setVisibility(View.VISIBLE);
    }
}

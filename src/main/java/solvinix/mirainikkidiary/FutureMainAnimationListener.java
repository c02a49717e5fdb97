/*
 * Reacts to the start and end of the background image's animation in FutureMain. At start it draws
 * a fortune the first time, or shows the dead end on later runs when variant is 1. At end it hides
 * the image and frees its drawing cache.
 */
package solvinix.mirainikkidiary;

import android.view.View;
import android.view.animation.Animation;

final class FutureMainAnimationListener implements Animation.AnimationListener {

    private FutureMain futureMain;

    FutureMainAnimationListener(FutureMain futureMain) {
        this.futureMain = futureMain;
    } //end constructor

    @Override
    public final void onAnimationStart(Animation animation) {
        if (futureMain.opened) {
            if (futureMain.variant == 1) {
                //end dead
                futureMain.showDeadEnd();
            }
        }

        // This check comes after the opened branch, so the first start only generates the fortune
        // and the dead end can appear only from the second start on.
        if (!futureMain.opened) {
            futureMain.generateFortune();
            futureMain.opened = true;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        //hide
        futureMain.backgroundImage.clearAnimation();
        futureMain.backgroundImage.setVisibility(View.GONE);
        futureMain.backgroundImage.destroyDrawingCache();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}

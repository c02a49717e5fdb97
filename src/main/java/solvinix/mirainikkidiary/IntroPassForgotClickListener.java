/*
 * Opens PassForgotAct from the Intro screen. If the launch runs out of memory, Intro is finished
 * instead.
 */
package solvinix.mirainikkidiary;

import android.content.Intent;
import android.view.View;

final class IntroPassForgotClickListener implements View.OnClickListener {

    private Intro intro;

    IntroPassForgotClickListener(Intro intro) {
        this.intro = intro;
    } //end constructor

    @Override
    public final void onClick(View v) {
        //start activity PassForgotAct
        try {
            intro.startActivity(new Intent(intro, PassForgotAct.class));
        } catch (OutOfMemoryError e) {
            intro.finish();
        }
    }
}

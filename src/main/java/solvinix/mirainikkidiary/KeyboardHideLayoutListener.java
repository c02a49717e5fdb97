package solvinix.mirainikkidiary;

import android.os.Handler;
import android.view.View;

final class KeyboardHideLayoutListener implements View.OnLayoutChangeListener {
	final FragmentChat chat;
	
	KeyboardHideLayoutListener (FragmentChat chat) {this.chat = chat;}
	
public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
	// A growth of at least 250 px in the bottom edge means the keyboard was hidden
	if (bottom > 1 && oldBottom > 1) {
		if (bottom - oldBottom >= 250) {
			System.out.println("THE KEYBOARD IS HIDDEN");
			new Handler().postDelayed(new ChatAdShowPoster(this), 500);
		}
	}
}
}

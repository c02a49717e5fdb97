package solvinix.mirainikkidiary;

import android.view.KeyEvent;
import android.widget.TextView;

final class ChatEditorActionListener implements TextView.OnEditorActionListener {
private FragmentChat chat;

ChatEditorActionListener (FragmentChat chat) {this.chat = chat;}

public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	boolean handled = false;
	// 4 is the "send" IME action
	if (actionId == 4) {
		FragmentChat.sendTypedMessage(chat);
		handled = true;
	}
	// Returning false for other actions leaves them to the default editor handling.
	return handled;
}
}

/*
 * Keyboard action listener for the chat input that sends the typed message through
 * FragmentChat.sendTypedMessage on the IME send action.
 */
package solvinix.mirainikkidiary;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ChatEditorActionListener implements TextView.OnEditorActionListener {
private FragmentChat chat;

ChatEditorActionListener (FragmentChat chat) {this.chat = chat;}

public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	boolean handled = false;
	// Only the "send" IME action sends
	if (actionId == EditorInfo.IME_ACTION_SEND) {
		FragmentChat.sendTypedMessage(chat);
		handled = true;
	}
	// False leaves any other action to the system.
	return handled;
}
}

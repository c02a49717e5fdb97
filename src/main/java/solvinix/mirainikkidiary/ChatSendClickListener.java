/*
 * Send-button listener that passes its chat to FragmentChat.sendTypedMessage, as the keyboard send
 * action does.
 */
package solvinix.mirainikkidiary;

import android.view.View;

final class ChatSendClickListener implements View.OnClickListener {
	private FragmentChat chat;
	
	ChatSendClickListener (FragmentChat chat) {this.chat = chat;}
	
public final void onClick(View v) {
	FragmentChat.sendTypedMessage(this.chat);
}
}

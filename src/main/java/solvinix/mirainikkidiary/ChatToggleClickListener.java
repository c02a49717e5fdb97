package solvinix.mirainikkidiary;

import android.view.View;

final class ChatToggleClickListener implements View.OnClickListener {
	private FragmentChat chat;
	
	ChatToggleClickListener (FragmentChat chat) {this.chat = chat;}
	
/**
 * Only closes the lobby tabs; it never opens them.
 */
public final void onClick(View v) {
	this.chat.lobbyTabs.setOpen(false);
}
}

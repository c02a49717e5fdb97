package solvinix.mirainikkidiary;

import android.view.View;

final class ChatToggleClickListener implements View.OnClickListener {
	private FragmentChat chat;
	
	ChatToggleClickListener (FragmentChat chat) {this.chat = chat;}
	
/**
 * Tapping the chat input hides the ad; it never shows it.
 */
public final void onClick(View v) {
	this.chat.lobbyTabs.setAdVisible(false);
}
}

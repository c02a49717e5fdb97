/*
 * Click listener for the chat input that turns the lobby ad off through the chat's LobbyTabs.
 */
package solvinix.mirainikkidiary;

import android.view.View;

final class ChatInputClickListener implements View.OnClickListener {
	private FragmentChat chat;
	
	ChatInputClickListener (FragmentChat chat) {this.chat = chat;}
	
/**
 * Tapping the chat input hides the ad; it never shows it.
 */
public final void onClick(View v) {
	this.chat.lobbyTabs.setAdVisible(false);
}
}

package solvinix.mirainikkidiary;

import android.view.View;

/**
 * Tapping the message field hides the ad through the lobby activity.
 */
final class ChatFieldClickListener implements View.OnClickListener {

	private ContactClickListener parent;

	ChatFieldClickListener(ContactClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		this.parent.fragment.lobbyTabs.setAdVisible(false);
	}

}

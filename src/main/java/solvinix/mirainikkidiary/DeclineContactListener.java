package solvinix.mirainikkidiary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import solvinix.mirainikkidiary.network.ContactModel;

final class DeclineContactListener implements View.OnClickListener {

	private ContactsFragment fragment;
	private ContactModel contact;
	private ImageView declineButton;
	private View itemView;

	DeclineContactListener(ContactsFragment fragment, ContactModel contact, ImageView declineButton, View itemView) {
		super();
		this.fragment = fragment;
		this.contact = contact;
		this.declineButton = declineButton;
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View view) {
		// Clicks are ignored until the first contact list has arrived.
		if(!this.fragment.requestsLocked) {
			this.fragment.lobbyTabs.soundPlayer.playSoundVolume(8, 0.5F);
			// Status 3 is sent only when the alias has no contact row.
			if(!this.fragment.contactViews.isConnected(this.contact.alias)) {
				this.fragment.lobbyTabs.sendStatus(this.contact.alias, 3);
			}

			// Detaching the listener stops a second decline before the row disappears.
			this.declineButton.setOnClickListener(null);
			ViewGroup containerView = (ViewGroup)this.itemView.getParent();
			containerView.removeView(this.itemView);
			// Removing the request lets dismissTopView stop the blinking once the list is empty.
			this.fragment.pendingRequests.remove(this.contact);
		}

	}

}

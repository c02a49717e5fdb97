package solvinix.mirainikkidiary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import solvinix.mirainikkidiary.network.ContactModel;
import solvinix.mirainikkidiary.network.ContactOnlineStatus;
import solvinix.mirainikkidiary.network.PrivateMessageModel;
import solvinix.mirainikkidiary.network.PrivateMessageStore;
import solvinix.mirainikkidiary.network.ViewRegistry;

/**
 * Contacts tab. It holds the contact rows, the pending-request panel and the chat panel opened
 * from a row.
 */
public final class ContactsFragment extends Fragment {

	Context context;
	LobbyTabs lobbyTabs;
	/**
	 * Row ids start at 1 and keep increasing for the fragment's life. updateContactList does not
	 * reset them.
	 */
	private int viewIdCounter = 1;
	private View openChatView = null;
	View contactMenu = null;
	View requestsPanel = null;
	LinearLayout selectedContactBox = null;
	private ImageButton requestNotifyButton = null;
	/**
	 * Requests waiting for an answer, not the displayed contacts. Entries are unique by alias.
	 */
	ArrayList<ContactModel> pendingRequests = new ArrayList<ContactModel>();
	PrivateMessageStore messageStore = new PrivateMessageStore();
	ViewRegistry contactViews = new ViewRegistry();
	private Timer notifyTimer = null;
	public boolean notifyBlinkOn = false;
	/**
	 * Stays true until the first updateContactList, and DeclineContactListener ignores clicks
	 * while it is set.
	 */
	boolean requestsLocked = true;
	List<String> mutedAliases = new ArrayList<String>();
	private long lastSendTime = 0L;

	/**
	 * Builds a fresh panel with one row per waiting request. It keeps the panel in requestsPanel
	 * so dismissTopView can remove it.
	 */
	View buildRequestsPanel() {
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View panel = inflater.inflate(R.layout.layout_contact_request_layout_item, null);
		this.requestsPanel = panel;
		LinearLayout requestsLayout = panel.findViewById(R.id.layout_requests);

		for(int i = 0; i < this.pendingRequests.size(); ++i) {
			final ContactModel contact = this.pendingRequests.get(i);
			LayoutInflater requestItemInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View requestItem = requestItemInflater.inflate(R.layout.layout_contact_request_item, null);
			TextView aliasText = requestItem.findViewById(R.id.contactAlias);
			aliasText.setText(contact.alias);
			ImageView acceptButton = requestItem.findViewById(R.id.accept);
			acceptButton.setOnClickListener(new AcceptContactListener(this, contact, acceptButton, requestItem));

			ImageView denyButton = requestItem.findViewById(R.id.decline);
			denyButton.setOnClickListener(new DeclineContactListener(this, contact, denyButton, requestItem));
			requestsLayout.addView(requestItem);
		}

		return panel;
	}

	View buildChatPanel(ContactModel contact) {
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View panel = inflater.inflate(R.layout.layout_contact_chat_item, null);
		TextView aliasTextView = panel.findViewById(R.id.contactAlias);
		aliasTextView.setText(contact.alias);
		return panel;
	}

	// The argument is ignored; requests are always locked.
	void setRequestsLocked(boolean locked) {
		this.requestsLocked = true;
	}

	/**
	 * Requires selectedContactBox to be set. The alias comes from that row, not from the contact
	 * argument.
	 */
	View buildContactMenu(ContactModel contact) {
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menu = inflater.inflate(R.layout.layout_contact_menu_item, null);
		String alias = ((TextView)this.selectedContactBox.findViewById(R.id.contactAlias)).getText().toString();
		TextView aliasStatus = this.selectedContactBox.findViewById(R.id.contactAliasStatus);
		ImageView trashButton = menu.findViewById(R.id.imageTrash);
		trashButton.setOnClickListener(new DeleteContactClickListener(this, aliasStatus, alias));
		ImageView muteButton = menu.findViewById(R.id.imageMute);
		if(this.mutedAliases.contains(alias)) {
			muteButton.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_unmute));
		} else {
			muteButton.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_mute));
		}

		muteButton.setOnClickListener(new MuteContactClickListener(this, alias, aliasStatus));
		ImageView backButton = menu.findViewById(R.id.imageBack);
		backButton.setOnClickListener(new ContactMenuBackClickListener(this));
		return menu;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_lobby_contacts, container, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.lobbyTabs = ((LobbyTabs)this.getActivity());
		this.context = this.getView().getContext();
		this.requestNotifyButton = this.getView().findViewById(R.id.user_request_notify_image);
		this.requestNotifyButton.setOnClickListener(new RequestsButtonListener(this));
		RelativeLayout addUserBox = this.getView().findViewById(R.id.add_user_box);
		if(addUserBox != null) {
			addUserBox.setOnClickListener(new AddUserClickListener(this));
		}

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// A pending request's blinking ends with the fragment.
		if(this.notifyTimer != null) {
			this.notifyTimer.cancel();
		}
	}

	/**
	 * Rebuilds every row from scratch and clears the registry, so updateOnlineStatus cannot reach
	 * stale views.
	 */
	public final void updateContactList(List<ContactModel> contactList) {
		LinearLayout contactListBox = this.getView().findViewById(R.id.contactListBox);
		contactListBox.removeAllViews();
		this.contactViews.clear();

		for(int i = 0; i < contactList.size(); ++i) {
			final ContactModel contact = contactList.get(i);
			// Incoming requests are queued for the request panel; the rest are shown as contact rows.
			if(contact.status != 2 && (!contact.from.equals(this.lobbyTabs.getToken()) || contact.status != 1) && (!contact.to.equals(this.lobbyTabs.getToken()) || contact.status != 4) && (!contact.from.equals(this.lobbyTabs.getToken()) || contact.status != 5)) {
				// Requests already known by alias are skipped, so a repeated list neither
				// duplicates them nor replays the sound.
				boolean exists = false;
				Iterator<ContactModel> contactIter = this.pendingRequests.iterator();

				while(contactIter.hasNext()) {
					ContactModel other = contactIter.next();
					if(other.alias.equals(contact.alias)) {
						exists = true;
						break;
					}
				}

				if(!exists) {
					this.pendingRequests.add(contact);
					if(this.pendingRequests.size() > 0) {
						// The sound plays only when the button first becomes visible.
						if(this.requestNotifyButton.getVisibility() != View.VISIBLE) {
							this.requestNotifyButton.setVisibility(View.VISIBLE);
							this.lobbyTabs.soundPlayer.playSoundVolume(10, 0.5F);
						}

						// A single timer drives the blinking every 500 ms. dismissTopView cancels
						// it once no requests remain, onDestroy at the latest.
						if(this.notifyTimer == null) {
							TransitionDrawable background = (TransitionDrawable)this.requestNotifyButton.getBackground();
							this.notifyTimer = new Timer();
							this.notifyTimer.scheduleAtFixedRate(new TransitionTimerTask(this, background), 0L, 500L);
						}
					}
				}
			} else {
				LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View contactView = inflater.inflate(R.layout.layout_contact_item, null);
				contactView.setId(this.viewIdCounter++);
				TextView aliasView = contactView.findViewById(R.id.contactAlias);
				TextView statusView = contactView.findViewById(R.id.contactAliasStatus);
				aliasView.setText(contact.alias);
				// Pending rows are labelled here, and ContactClickListener opens no chat for them.
				if(contact.status == 1) {
					statusView.setText("(Pending)");
				}

				TextView personalMessageView = contactView.findViewById(R.id.contactPersonalMessage);
				personalMessageView.setText(contact.personalMessage);
				// The alias tag lets showUnreadBadge find this row with findViewWithTag.
				contactView.setTag(contact.alias);
				this.contactViews.register(contact.alias, contactView);
				contactListBox.addView(contactView);
				contactView.findViewById(R.id.contactLinear).setOnClickListener(new ContactClickListener(this, contact, contactView));
				final LinearLayout contactLinear = contactView.findViewById(R.id.contactLinear);
				contactLinear.setOnLongClickListener(new ContactLongClickListener(this, contactLinear, contact));
			}
		}

		this.requestsLocked = false;
	}

	/**
	 * Blank or whitespace-only text is ignored. Sends are at least 1000 ms apart: after one at
	 * 10000 ms, 10600 is refused and 11000 is accepted.
	 */
	public final void sendPrivateMessage(String message, ContactModel contact, LinearLayout messageContainer, ScrollView scrollView) {
		if(!message.matches("\\s*")) {
			if(this.lastSendTime == 0L) {
				this.lastSendTime = System.currentTimeMillis();
			} else if(System.currentTimeMillis() - this.lastSendTime < 1000L) {
				this.lobbyTabs.showNotice("You\'re sending messages too fast.");
				// A refused send returns before lastSendTime changes, so the wait still counts
				// from the last accepted one.
				return;
			}

			this.lastSendTime = System.currentTimeMillis();
			PrivateMessageModel modelMsg = new PrivateMessageModel(this.lobbyTabs.ownAlias, contact.alias, message);
			// The message is stored and shown for every contact, but only status 2 contacts
			// receive it over the network.
			this.messageStore.addMessage(modelMsg.receiver, modelMsg);
			if(contact.status == 2) {
				Gson gson = new Gson();
				String modelJson;
				if(modelMsg == null) {
					modelJson = gson.toJson(JsonNull.INSTANCE);
				} else {
					StringWriter writer = new StringWriter();
					gson.toJson(modelMsg, modelMsg.getClass(), writer);
					modelJson = writer.toString();
				}
				// Wire format is the prefix "PGCPM" followed by the message as JSON.
				this.lobbyTabs.networkClient.sendMessage("PGCPM" + modelJson);
			}

			this.displayMessage(modelMsg, messageContainer, scrollView);
		}

	}

	/**
	 * Updates for aliases with no registered row are dropped. Status 1 draws green, any other
	 * value black.
	 */
	public final void updateOnlineStatus(ContactOnlineStatus status) {
		if(this.contactViews.isConnected(status.alias)) {
			View contactView = this.contactViews.getView(status.alias);
			contactView.findViewById(R.id.contactAliasStatus);
			CircularImageView contactImage = contactView.findViewById(R.id.contactImage);
			if(status.onlineStatus == 1) {
				contactImage.setBorderColor(Color.GREEN);
			} else {
				contactImage.setBorderColor(Color.BLACK);
			}

			TextView personalMessageView = contactView.findViewById(R.id.contactPersonalMessage);
			personalMessageView.setText(status.personalMessage);
		}

	}

	/**
	 * Does nothing unless a row is selected. Then it restores the row's background and removes the
	 * contact menu.
	 */
	final void closeContactMenu() {
		if(this.selectedContactBox != null) {
			this.selectedContactBox.setBackgroundResource(R.drawable.ripple);
			this.selectedContactBox = null;
			if(this.contactMenu != null) {
				ViewGroup parent = (ViewGroup)this.contactMenu.getParent();
				parent.removeView(this.contactMenu);
				this.contactMenu = null;
			}
		}

	}

	/**
	 * Null is always accepted to clear. A second non-null panel while one is recorded throws.
	 */
	void setOpenChatView(View chatView) {
		if ( chatView == null || this.openChatView == null )
			this.openChatView = chatView;
		else throw new RuntimeException("2 consecutive chats were opened.");
	}

	/**
	 * A selected row is closed first. Otherwise the open chat and then the request panel are
	 * removed. Returns false only when none of these exists.
	 */
	public final boolean dismissTopView() {
		boolean dismissed = false;
		if(this.selectedContactBox != null) {
			this.closeContactMenu();
		} else {
			if(this.openChatView != null) {
				ViewGroup chatParent = (ViewGroup)this.openChatView.getParent();
				chatParent.removeView(this.openChatView);
				this.setOpenChatView(null);
				dismissed = true;
			}

			if(this.requestsPanel == null) {
				return dismissed;
			}

			// Blinking stops and the button hides only when no requests are left.
			if(this.pendingRequests.size() == 0 && this.notifyTimer != null) {
				this.notifyTimer.cancel();
				this.notifyTimer = null;
				this.requestNotifyButton.setVisibility(View.GONE);
			}

			if(this.requestsPanel != null) {
				ViewGroup requestsParent = (ViewGroup)this.requestsPanel.getParent();
				requestsParent.removeView(this.requestsPanel);
				this.requestsPanel = null;
			}
		}

		return true;
	}

	/**
	 * Posts to the UI thread so network threads can call it. It is dropped when the fragment is
	 * not attached.
	 */
	public final void displayMessage(PrivateMessageModel message, LinearLayout messageBox, ScrollView scrollView) {
		if(this.isAdded()) {
			this.getActivity().runOnUiThread(new MessageBubbleRunnable(this, message, messageBox, scrollView));
		}

	}

	/**
	 * Every message is stored. It is shown live only when the open chat's alias matches the
	 * sender, ignoring surrounding spaces.
	 */
	public final void onMessageReceived(PrivateMessageModel message) {
		this.messageStore.addMessage(message.getSender(), message);
		RelativeLayout chatItem = this.getView().findViewById(R.id.contactChatItem);
		if(chatItem != null) {
			TextView aliasView = chatItem.findViewById(R.id.contactAlias);
			if(aliasView != null && aliasView.getText().toString().trim().equals(message.getSender().trim())) {
				this.displayMessage(message, this.getView().findViewById(R.id.layout_mensajes), this.getView().findViewById(R.id.scrollMessages));
				// This sound ignores the mute list. The other two paths respect it.
				if(this.lobbyTabs.getCurrentTab() != 1) {
					this.lobbyTabs.soundPlayer.playSoundVolume(9, 0.5F);
				}
			} else {
				if(!this.isMutedContact(message.getSender())) {
					this.lobbyTabs.soundPlayer.playSoundVolume(9, 0.5F);
				}

				this.showUnreadBadge(message);
			}
		} else {
			if(!this.isMutedContact(message.getSender())) {
				this.lobbyTabs.soundPlayer.playSoundVolume(9, 0.5F);
			}

			this.showUnreadBadge(message);
		}

	}

	/**
	 * Requires a row tagged with the sender's alias in the current view.
	 */
	private void showUnreadBadge(PrivateMessageModel message) {
		View contactView = this.getView().findViewWithTag(message.getSender());
		this.getActivity().runOnUiThread(new UnreadCountIncrementer(this, contactView));
	}

	/**
	 * Stored aliases are trimmed before comparing, but the argument is not.
	 */
	private boolean isMutedContact(String alias) {
		Iterator<String> iter = this.mutedAliases.iterator();
		String nextAlias = null;

		do {
			if(!iter.hasNext()) {
				return false;
			}

			nextAlias = iter.next();
		} while(!nextAlias.trim().equals(alias));

		return true;
	}
	
}

package solvinix.mirainikkidiary;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import solvinix.mirainikkidiary.network.ContactModel;
import solvinix.mirainikkidiary.network.PrivateMessageModel;

final class ContactClickListener implements View.OnClickListener {

	final ContactsFragment fragment;
	final ContactModel contact;
	private View itemView;
	
	ContactClickListener(ContactsFragment fragment, ContactModel contact, View itemView) {
		super();
		this.fragment = fragment;
		this.contact = contact;
		this.itemView = itemView;
	}

	@Override
	public final void onClick(View v) {
		// Any previously selected row is closed before a new chat opens.
		this.fragment.closeContactMenu();
		// Pending contacts (status 1) open no chat.
		if(this.contact.status != 1) {
			RelativeLayout unreadBadge = this.itemView.findViewById(R.id.message_number);
			// INVISIBLE, not GONE: the badge keeps its space in the row.
			unreadBadge.setVisibility(View.INVISIBLE);
			TextView messageCountView = this.itemView.findViewById(R.id.unreadMessages);
			// Reset to "0" because UnreadCountIncrementer parses this text as an integer.
			messageCountView.setText("0");
			View chatPanel = this.fragment.buildChatPanel(this.contact);

			ArrayList<PrivateMessageModel> messages = this.fragment.messageStore.getMessages(this.contact.alias);
			// Stored messages are replayed through displayMessage, which posts each one to the UI
			// thread.
			if(messages != null && chatPanel != null) {
				LinearLayout messageListView = chatPanel.findViewById(R.id.layout_mensajes);
				ScrollView scrollView = chatPanel.findViewById(R.id.scrollMessages);

				for(int i = 0; i < messages.size(); ++i) {
					PrivateMessageModel message = messages.get(i);
					this.fragment.displayMessage(message, messageListView, scrollView);
				}
			}

			((RelativeLayout)this.fragment.getView().findViewById(R.id.appBackgroundContainer)).addView(chatPanel, -1);
			// The panel was just appended last in the root container, so it draws over the list.
			this.fragment.setOpenChatView(chatPanel);
			
			EditText editChat = chatPanel.findViewById(R.id.editText1);
			editChat.setOnClickListener(new ChatFieldClickListener(this));
			
			ImageButton buttonSend = chatPanel.findViewById(R.id.buttonSend);
			EditText messageInput = chatPanel.findViewById(R.id.editText1);
			LinearLayout messageBox = chatPanel.findViewById(R.id.layout_mensajes);
			ScrollView chatScroll = chatPanel.findViewById(R.id.scrollMessages);
			buttonSend.setOnClickListener(new SendButtonListener(this, messageInput, messageBox, chatScroll));
			editChat.setOnEditorActionListener(new SendOnEnterListener(this, messageInput, messageBox, chatScroll));
			chatPanel.findViewById(R.id.scrollMessages).addOnLayoutChangeListener(new ContactChatKeyboardHideListener(this));
		}

	}
}

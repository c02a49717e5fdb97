package solvinix.mirainikkidiary;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import solvinix.mirainikkidiary.network.PrivateMessageModel;

/**
 * Builds one chat bubble on the UI thread. Own messages are right-aligned and blue, the others
 * left-aligned and white.
 */
final class MessageBubbleRunnable implements Runnable
{
	private ContactsFragment fragment;
	private PrivateMessageModel message;
	private LinearLayout messageBox;
	final ScrollView scrollView;
	
	MessageBubbleRunnable(ContactsFragment fragment, PrivateMessageModel message,
			LinearLayout messageBox, ScrollView scrollView) {
		super();
		this.fragment = fragment;
		this.message = message;
		this.messageBox = messageBox;
		this.scrollView = scrollView;
	}

	@Override
	public final void run()
	{
		LinearLayout messageBubble = new LinearLayout(this.fragment.getActivity());
		LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		float density = this.fragment.getResources().getDisplayMetrics().density;
		// Converts dp to px with rounding: at density 1.5, 5 dp gives (int)(7.5 + 0.5) = 8 px.
		bubbleParams.setMargins(0, (int)(2.0F * density + 0.5F), 0, 0);
		String sender = this.message.getSender();
		// Senders containing "$" are shown as smaller grey text without the sender name.
		boolean isNotice = sender.contains("$");
		String messageText = this.message.message;
		String color = "";
		// A sender starting with a 7-character colour code has its name drawn in that colour.
		if(sender.matches("#[0-9A-Fa-f]{6}.*")) {
			// For example "#FF0000Bob" gives the colour "#FF0000" and the name "Bob".
			color = sender.substring(0, 7);
			sender = sender.substring(7, sender.length());
		}

		// Own messages go right, the others left. Ownership is decided by comparing trimmed names
		// with ownAlias.
		if(sender.trim().equals(this.fragment.lobbyTabs.ownAlias.trim())) {
			bubbleParams.gravity = Gravity.RIGHT;
			messageBubble.setBackgroundResource(R.drawable.bg_box_roundedblue);
		} else {
			messageBubble.setBackgroundResource(R.drawable.bg_box_roundedwhite);
			bubbleParams.gravity = Gravity.LEFT;
		}

		messageBubble.setLayoutParams(bubbleParams);
		int stylePadding = (int)(5.0F * density + 0.5F);
		messageBubble.setPadding(stylePadding, stylePadding, stylePadding, stylePadding);
		TextView msgView = new TextView(this.fragment.getActivity());
		Spannable styledText = new SpannableString(sender + ": " + messageText);
		if(isNotice) {
			styledText = new SpannableString(messageText);
		}

		// Notices show no name, so only other messages colour one.
		if(color.length() > 0 && !isNotice) {
			// The name is coloured and the remaining text is black.
			styledText.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(new ForegroundColorSpan(Color.BLACK), sender.length(), styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			styledText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// Added after the black span so that the grey span is the one that shows.
		if(isNotice) {
			styledText.setSpan(new ForegroundColorSpan(Color.GRAY), 0, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		msgView.setText(styledText, TextView.BufferType.SPANNABLE);
		if(!isNotice) {
			// Notices use 12 sp, normal messages 16 sp.
			msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		} else {
			msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
		}

		messageBubble.addView(msgView);
		this.messageBox.addView(messageBubble);
		// Posted so the scroll runs after the new bubble has been laid out.
		this.scrollView.post(new PrivateScrollToBottomRunnable(this));
	}

}

package solvinix.mirainikkidiary;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Handle chat message as a chat bubble.
 */
final class ChatBubbleRunnable implements Runnable {
	final FragmentChat chat;
	private String message;
	
	ChatBubbleRunnable(FragmentChat fragmentChat, String message) {
		chat = fragmentChat;
		this.message = message;
	}
	
	@Override
	public final void run() {
		// Create a new instance of a message holder in the user bubble
		LinearLayout chatMessageLayout = new LinearLayout(chat.getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Layout margin
		final float scale = chat.getResources().getDisplayMetrics().density;
		// Converts dp to pixels, with +0.5f rounding to the nearest. For 2dp at density 1.5,
		// (int)3.5 gives 3 px.
		int pixels = (int) (2 * scale + 0.5f);
		params.setMargins(0, pixels, 0, 0);
		// User is command sender
		boolean isCommand = false;
		// The message must contain ':'. Otherwise indexOf returns -1 and substring throws.
		String sender = message.substring(0, message.indexOf(':'));
		String messageText;
		// Check if bubble is command
		if(sender.contains("$")){
			isCommand = true;
		}
		// Remove name from message if necessary
		if(!isCommand){
			// Normal messages keep the ':' so name and text read as "name:text". Commands drop the
			// name and the colon.
			messageText = message.substring(message.indexOf(':'), message.length());
		}else{
			messageText = message.substring(message.indexOf(':') + 1, message.length());
		}
		String color = "";
		// A prefix that begins with a 7-character colour has its name drawn in it. For example,
		// "#FF0000bob" gives color "#FF0000" and name "bob".
		if(sender.matches("#[0-9A-Fa-f]{6}.*")){
			color =  sender.substring(0, 7);
			sender = sender.substring(7, sender.length());
		}
		// A name equal to ownAlias, ignoring outer spaces, is shown right in blue. Other names
		// are shown left in white.
		if(sender.trim().equals(((LobbyTabs) chat.getActivity()).ownAlias.trim())){
			params.gravity = Gravity.RIGHT;
			chatMessageLayout.setBackgroundResource(R.drawable.bg_box_roundedblue);
		}else{
			chatMessageLayout.setBackgroundResource(R.drawable.bg_box_roundedwhite);
			params.gravity = Gravity.LEFT;
		}
		chatMessageLayout.setLayoutParams(params);
		// Layout padding
		pixels = (int) (5 * scale + 0.5f);
		chatMessageLayout.setPadding(pixels, pixels, pixels, pixels);
		// Create message text view
		TextView messageBubble = new TextView(chat.getActivity());
		// Prepend user name
		Spannable endText = new SpannableString(sender + messageText);
		// Commands show only their text, without the name.
		if(isCommand){
			endText = new SpannableString(messageText);
		}
		// Check if the name has a colour; commands show no name to colour
		if(color.length() > 0 && !isCommand){
			// Name colors
			endText.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Message colors
			endText.setSpan(new ForegroundColorSpan(Color.BLACK), sender.length(), endText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			// Message colors
			endText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, endText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Command colors
		if(isCommand){
			// Set after the black span so command text ends up grey.
			endText.setSpan(new ForegroundColorSpan(Color.GRAY), 0, endText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
		}
		// Update text
		messageBubble.setText(endText, TextView.BufferType.SPANNABLE);
		if(!isCommand){
			messageBubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}else{
			messageBubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}

		chatMessageLayout.addView(messageBubble);
		// Add message to layout
		chat.messagesLayout.addView(chatMessageLayout);
		// Scroll down in case the message didn't end in screen
		chat.messagesScroll.post(new ScrollToBottomRunnable(this));
	}
}

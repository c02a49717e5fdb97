package solvinix.mirainikkidiary;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows a row's unread badge and adds one to its count.
 */
final class UnreadCountIncrementer implements Runnable {

	private View contactView;

	UnreadCountIncrementer(ContactsFragment fragment, View contactView) {
		super();
		this.contactView = contactView;
	}

	@Override
	public final void run() {
		RelativeLayout unreadBadge = this.contactView.findViewById(R.id.message_number);
		unreadBadge.setVisibility(View.VISIBLE);
		TextView messageCountView = this.contactView.findViewById(R.id.unreadMessages);
		// The count text must be a decimal integer. ContactClickListener resets it to "0".
		int messageCount = Integer.valueOf(messageCountView.getText().toString());
		++messageCount;
		messageCountView.setText(String.valueOf(messageCount));
	}

}

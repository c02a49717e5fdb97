package solvinix.mirainikkidiary;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Sends the typed text for the chosen contact.
 */
final class SendButtonListener implements View.OnClickListener {

	private ContactClickListener parent;
	private EditText messageInput;
	private LinearLayout messageBox;
	private ScrollView scrollView;

	SendButtonListener(ContactClickListener parent, EditText messageInput,
			LinearLayout messageBox, ScrollView scrollView) {
		super();
		this.parent = parent;
		this.messageInput = messageInput;
		this.messageBox = messageBox;
		this.scrollView = scrollView;
	}

	@Override
	public final void onClick(View view) {
		String message = this.messageInput.getText().toString();
		this.parent.fragment.sendPrivateMessage(message, this.parent.contact, this.messageBox, this.scrollView);
		// The field is cleared even when sendPrivateMessage refuses the text, for example a send
		// within one second.
		this.messageInput.setText("");
	}

}

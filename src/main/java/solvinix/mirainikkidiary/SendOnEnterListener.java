package solvinix.mirainikkidiary;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Sends on the keyboard's action key.
 */
final class SendOnEnterListener implements TextView.OnEditorActionListener {

	private ContactClickListener parent;
	private EditText messageInput;
	private LinearLayout messageBox;
	private ScrollView scrollView;

	SendOnEnterListener(ContactClickListener parent, EditText messageInput, LinearLayout messageBox,
			ScrollView scrollView) {
		super();
		this.parent = parent;
		this.messageInput = messageInput;
		this.messageBox = messageBox;
		this.scrollView = scrollView;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the send action sends and is consumed. Others fall through to default handling.
		if(actionId == EditorInfo.IME_ACTION_SEND) {
			String message = this.messageInput.getText().toString();
			this.parent.fragment.sendPrivateMessage(message, this.parent.contact, this.messageBox, this.scrollView);
			// The field is cleared even when the send was refused.
			this.messageInput.setText("");
			return true;
		} else {
			return false;
		}
	}

}

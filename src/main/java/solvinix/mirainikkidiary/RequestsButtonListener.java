package solvinix.mirainikkidiary;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Each tap builds a new request panel and appends it last, on top, in the root container.
 */
final class RequestsButtonListener implements View.OnClickListener {

	private ContactsFragment fragment;

	RequestsButtonListener(ContactsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		View requestsPanel = this.fragment.buildRequestsPanel();
		RelativeLayout rootContainer = this.fragment.getView().findViewById(R.id.appBackgroundContainer);
		rootContainer.addView(requestsPanel, -1);
	}

}

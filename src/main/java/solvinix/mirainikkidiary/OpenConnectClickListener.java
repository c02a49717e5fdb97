/*
 * Listener for EntrySelector's connect button that launches ConnectAct with an explicit Intent
 * naming its class, using the held activity as context.
 */
package solvinix.mirainikkidiary;

import android.content.Intent;
import android.view.View;

final class OpenConnectClickListener implements View.OnClickListener {
	private EntrySelector activity;
	
	// Pass context to listener, because method uses it
	OpenConnectClickListener (EntrySelector activity) {
		this.activity = activity;
	}
	
	// onClick
	public final void onClick(View v) {
		// Running out of memory while launching ConnectAct finishes this activity instead of
		// letting the error propagate.
		try {
			// Spawn connection activity
			this.activity.startActivity(new Intent(this.activity, ConnectAct.class));
		} catch (OutOfMemoryError err) {
			activity.finish();
		}
	}
}

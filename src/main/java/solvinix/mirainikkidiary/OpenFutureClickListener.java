/*
 * Click listener that opens the FutureMain screen from the entry selector.
 */
package solvinix.mirainikkidiary;

import android.content.Intent;
import android.view.View;

final class OpenFutureClickListener implements View.OnClickListener {
	private EntrySelector activity;
	
	// Pass context to listener, because method uses it
	OpenFutureClickListener (EntrySelector activity) {
		this.activity = activity;
	}
	
	// onClick
public final void onClick(View v) {
	try {
		this.activity.startActivity(new Intent(this.activity, FutureMain.class));
	} catch (OutOfMemoryError err) {
		activity.finish();
	}
}
}

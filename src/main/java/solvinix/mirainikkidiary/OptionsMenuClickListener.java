package solvinix.mirainikkidiary;

import android.support.v7.widget.PopupMenu;
import android.view.View;

 final class OptionsMenuClickListener implements View.OnClickListener {
	final EntrySelector activity;
	
	// Pass the activity whose menu button anchors the popup
	OptionsMenuClickListener (EntrySelector activity) {
		this.activity = activity;
	}
	
/**
 * A new PopupMenu anchored to menuButton is inflated on every click; OptionsMenuItemListener
 * handles the choices and reaches the activity through this listener.
 */
public final void onClick (View v) {
	// Inflate and show the menu
	PopupMenu popup = new PopupMenu(activity, activity.menuButton);
	popup.getMenuInflater().inflate(R.menu.menu_entry_select, popup.getMenu());
	// Assign listener for menu options and display it
	popup.setOnMenuItemClickListener (new OptionsMenuItemListener(this));
	popup.show();
}
}

package solvinix.mirainikkidiary;

import android.view.View;

/**
 * Connects to the specified lobby when the user presses the connect button.
 */
final class ConnectClickListener implements View.OnClickListener {
	private ConnectAct activity;
		
	ConnectClickListener(ConnectAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
	  	// Connect to server and enter the lobby
	  	activity.timer.schedule(new OpenLobbyTask(activity), 2);
	}
}

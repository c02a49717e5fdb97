package solvinix.mirainikkidiary;

import android.content.Intent;

import java.util.TimerTask;

/**
 * Opens the lobby from a timer thread. If memory runs out, the connect activity finishes instead.
 */
final class OpenLobbyTask extends TimerTask {

	private ConnectAct connectActivity;

	OpenLobbyTask(ConnectAct connectActivity) {
		super();
		this.connectActivity = connectActivity;
	}

	@Override
	public final void run() {
		try {
			this.connectActivity.startActivity(new Intent(connectActivity, LobbyTabs.class));
		}
		catch (OutOfMemoryError e) {
			this.connectActivity.finish();
		}
	}
	
}

/*
 * Activity whose onCreate runs in a fixed order: it wires and disables the connect button, reads
 * the adEverShown flag, starts loading an interstitial, records startTime and only then starts the
 * server check. updateStatus is where the server's reply reaches the screen and where serverReady
 * decides whether the button works. The shared Timer and any progressDialog are released in
 * onDestroy.
 */
package solvinix.mirainikkidiary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;

import ads.InterstitialAds;

/**
 * Server check before the lobby: ConnectTask asks the server behind a progress dialog and handles
 * its reply; a ready server enables the connect button, which opens LobbyTabs.
 */
public class ConnectAct extends Activity
{
	Context context = this;
	ProgressDialog progressDialog;
	/** The reply line of a ready server. */
	String responseData = "";
	/** Set by a ready reply; only then can the user connect. */
	boolean serverReady = false;
	String baseUrl = "https://";
	/** When the check started; ElapsedTimeTask turns it into the reply time in ms. */
	long startTime;
	/** Whether the interstitial was offered before, kept in prefs as "adEverShown". */
	boolean adEverShown;
	SharedPreferences prefs;
	Timer timer = new Timer();
	private Button connectButton;
	private TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect_main);
		statusText = findViewById(R.id.connectStatus);
		connectButton = findViewById(R.id.connectButton);
		connectButton.setOnClickListener(new ConnectClickListener(this));
		// Disabled until updateStatus copies serverReady into it.
		connectButton.setEnabled(false);
		prefs = new PreferencesStore(this).prefs;
		// Boolean.valueOf gives true only for the text "true" in any letter case; a missing key
		// reads as "false".
		adEverShown = Boolean.valueOf(prefs.getString("adEverShown", "false"));
		new InterstitialAds(this);
		InterstitialAds.loadInterstitial();
		startTime = System.currentTimeMillis();
		// ConnectTask casts its parameters to String[].
		new ConnectTask(this, 0).execute(new String[0]);
	}

	/** Shows the ready server's status and reply time and lets the user connect. */
	final void updateStatus()
	{
		// The reply reads "<code>|<name>|<status>|<version>"; its status is shown.
		statusText.setText("Server " + responseData.split("\\|")[2] + " (" + startTime + " ms)");
		// The split above needs at least three '|'-separated fields in responseData; with
		// serverReady false the button stays disabled.
		connectButton.setEnabled(serverReady);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A cancelled Timer runs no further tasks and cannot be reused, so nothing scheduled on it
		// outlives the activity.
		timer.cancel();
		// Null until some code creates a dialog; only a dialog still showing is dismissed.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}
}

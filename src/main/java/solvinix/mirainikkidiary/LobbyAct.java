/*
 * Hosts the lobby screen: a hidden sliding pane carrying the chat fragment, three navigation
 * buttons, a touch overlay and a menu button, plus a sound manager loaded with six interface
 * sounds. While sign-in is pending, each gain of window focus shows a progress dialog and starts a
 * one-second timer task, and startSignIn later closes the dialog and opens the Google sign-in
 * screen. Several fields are static and shared with other classes; onDestroy resets them. Dialog
 * requests from elsewhere go through postErrorDialog and postNotice, which move them onto the UI
 * thread.
 */
package solvinix.mirainikkidiary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import app.dialogs.DialogKind;
import app.dialogs.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.Timer;

public class LobbyAct extends FragmentActivity
{
	int mapOpenState = 0;
	boolean uiActive = true;
	
	ArrayList<ProgressDialogHelper> progressHelpers = new ArrayList<ProgressDialogHelper>();
	SoundManager soundLoader;
	private Button chatButton,mapsButton,profileButton;
	/**
	 * Shared by every instance; created in onCreate and set to null in onDestroy, which is why
	 * startSignIn checks for null before dismissing it.
	 */
	static ProgressDialog progressDialog;
 
	static String lobbyId = "";
	private Activity activity = this;
	Button menuButton;
	FragmentChat chatFragment;
	SlidingPaneLayout slidingPane;

	private Timer timer  ;
	private int autoHideDelay = 120000; 

	private SharedPreferences prefs ;
	
	View overlayView;

	Context context = this;
	
	/**
	 * Read from the netPrefs file in onCreate and cleared in onDestroy; it is the empty string
	 * when no avatar is stored.
	 */
	public static String avatarUrl ="";

	public static boolean deviate = false;
	
	boolean signInPending = true;
	
	static void openChatPane(LobbyAct act)
	{
		// Needs onCreate to have run. Enabling the input here is what lets the user type, since
		// FragmentChat starts it disabled. The pane stays hidden from onCreate until now.
		act.slidingPane.setVisibility(View.VISIBLE);
		act.slidingPane.openPane();
		act.overlayView.setVisibility(View.VISIBLE);
		act.chatFragment.messageInput.setEnabled(true);
	}
	
	//Hides the progress dialog and launches the Google sign-in screen.
	static void startSignIn(LobbyAct act)
	{
		act.signInPending = false;
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// The sign-in result comes back tagged with request code 9001.
		act.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(new GoogleApiClient.Builder(act)
				.addApi(Auth.GOOGLE_SIGN_IN_API, GoogleSignInOptions.DEFAULT_SIGN_IN).build()), 9001);
	}
	
	/**
	 * Returns false when "N/A" appears anywhere in lobbyId, so "N/A" and "room N/A 2" are both
	 * invalid, while an empty id, the value left after onDestroy, counts as valid.
	 */
	public static boolean isLobbyIdValid()
	{
				//Let's analyze if the lobby Id is valid
		if (lobbyId.contains("N/A"))
		{
			return false;
		}
		else
		{
			//Lobby is valid
			return true;
		}
	}
 
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lobby_main);
 
        slidingPane = findViewById(R.id.SlidingPanel);
        // A transparent fade color turns off the dimming of the sliding pane.
        slidingPane.setSliderFadeColor(Color.TRANSPARENT);
        slidingPane.setVisibility(View.INVISIBLE);
        
        // Built in each onCreate but shown only from onWindowFocusChanged while sign-in is
        // pending.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage(getString(R.string.accessingGA));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        
        prefs = getSharedPreferences("netPrefs", Context.MODE_PRIVATE);
        
        //REFRESH VARIABLES IN CASE THEY CHANGED
        deviate = Boolean.valueOf(prefs.getString("deviate", "false"));
        
        avatarUrl = prefs.getString("avatar", "");

		soundLoader = new SoundManager();
		
		//LOAD THE CLICK SOUND
		soundLoader.loadSound(this.context,R.raw.ui_appear2);
		
		soundLoader.loadSound(this.context,R.raw.ui_select);
		
		soundLoader.loadSound(this.context,R.raw.ui_togglebutton);
		
		soundLoader.loadSound(this.context,R.raw.ui_showdialog);
		
		soundLoader.loadSound(this.context,R.raw.ui_warning);
		
		soundLoader.loadSound(this.context,R.raw.ui_chatmsg);

		//SET THE CLICK LISTENERS
				chatButton = findViewById(R.id.buttonChat);
				// The platform click sound is turned off on each button, so it does not play on
				// top of any sound a listener plays.
				chatButton.setSoundEffectsEnabled(false);
				chatButton.setOnClickListener
				(
					new LobbyOpenChatListener(this)					
				);

				profileButton= findViewById(R.id.button2);
				profileButton.setSoundEffectsEnabled(false);
				profileButton.setOnClickListener
				(
					new LobbyNoopClickListener(this)					
				);
				
				
				mapsButton = findViewById(R.id.buttonMaps);
				mapsButton.setSoundEffectsEnabled(false);
				mapsButton.setOnClickListener
				(
					new LobbyOpenMapListener(this)					
				);
				
				overlayView = findViewById(R.id.myview);
				
				overlayView.setOnTouchListener
				(
					new LobbyTouchConsumer(this)
				);
				
				menuButton = findViewById(R.id.button_menu);
				menuButton.setOnClickListener(new LobbyMenuClickListener(this));
		
				// Found by its id in lobby_main; openChatPane reads its messageInput, which is set
				// only after the fragment's onActivityCreated has run.
				chatFragment = (FragmentChat) getSupportFragmentManager().findFragmentById(R.id.fragmentSlider);
		
   }
    
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
	    super.onWindowFocusChanged(hasFocus);
	    // Runs on every focus gain until startSignIn clears signInPending. Each time, a new Timer
	    // that fires after 1000 ms replaces the one still pending.
	    if (hasFocus && signInPending)
	    {
	    	if (timer != null)
	    		timer.cancel();
	    	timer = new Timer();
	    	timer.schedule
	 	    (
	 		    new SignInTimerTask(this), 
	 		    1000
	 	    );

	    	progressDialog.show();
	    }
	}
	
	public final void postErrorDialog(final int errorCode)
	{
		// Dropped when uiActive is false; otherwise the runnable is queued on the main thread, so
		// both post methods can be called from a background thread.
		if (uiActive)
			runOnUiThread(new LobbyErrorDialogRunnable(this,errorCode));
	}
	
	public final void postNotice(final int dialogKind)
	{
		if (uiActive)
			runOnUiThread(new LobbyMessageDialogRunnable(this,dialogKind));
	}
    
    @Override
    public void onPause() {
		super.onPause();
	}
    
    @Override
    public void onResume() 
    {
    	super.onResume();
    	
    	try
		 {
		   // getCurrentFocus() returns null when no view has focus, which throws here; the catch
		   // then also skips the soft input mode line, and resume carries on.
		   InputMethodManager imm = (InputMethodManager) activity.getSystemService(
		   Context.INPUT_METHOD_SERVICE);
		   imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 }
		 catch(Exception e)
		 {
			 
		 }
    	
    	// A pending sign-in timer is cancelled and purged on resume; onWindowFocusChanged
    	// schedules a new one when focus returns while sign-in is still pending.
    	if (timer != null)
	    {
		    timer .cancel();
		    timer.purge();
		}
    }
    
    // When we press the back button
    @Override
    public void onBackPressed() 
    {
    	
    	// super is not called, so the back key never closes the activity by itself; it only
    	// requests the exit notice, which postNotice drops when uiActive is false.
    	postNotice(DialogKind.EXIT_LOBBY);
    	
    	soundLoader.playSound(3,1, 1,  0,  1);
    }


    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	// Resets the static state so the next lobby starts from empty values rather than those
    	// this instance left behind.
    	progressDialog = null;
    	lobbyId = "";
    	avatarUrl = "";


    	slidingPane = null;
    	
    	deviate = false;
    }
   

}

/*
 * Runs the opening screen. onCreate loads three interface sounds into a SoundPool, reads the
 * password flags from the preferences file, looks up the views, attaches the four button
 * listeners, and starts the background frame animation with the content container hidden. Two
 * delayed runnables, at 1000 ms and 4000 ms, carry the intro forward, and the fade-out animation
 * reports to IntroAnimationListener. onResume rebuilds the activity whenever the stored
 * no-password setting differs from the value read at creation.
 */
package solvinix.mirainikkidiary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Intro extends Activity
{
  boolean noPass,firstOpen;
  Animation fadeInAnimation;
  Animation fadeOutAnimation;
  MediaPlayer music = null;
  ImageView backgroundImage;
  RelativeLayout contentLayout,containerLayout;
  TextView titleText,subtitleText,infoText;
  SharedPreferences prefs;
  Button setPassButton,noPassButton,forgotPassButton,validateButton;
  EditText codeInput;
  SoundPool soundPool;
  /**
   * Sample ids returned by SoundPool.load, in load order: ui_appear2, ui_select, ui_disap.
   */
  int[] soundIds;
  boolean soundsLoaded = false;
  
 
 @Override
 public void onCreate(Bundle savedInstanceState) 
 {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.activity_main);
    
	//Set up the sound pool
	soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	// SoundPool loads asynchronously, so the listener is set before the three load calls to
	// receive their completions.
	soundPool.setOnLoadCompleteListener(new IntroSoundLoadListener(this));

	//load the 3 clicks
	soundIds = new int[3];
	
	soundIds[0] = soundPool.load(this, R.raw.ui_appear2, 1);
	soundIds[1] = soundPool.load(this, R.raw.ui_select, 1);
	soundIds[2] = soundPool.load(this, R.raw.ui_disap, 1);
	
	//LOAD PREFERENCES
  prefs = getSharedPreferences("preferencias", Context.MODE_PRIVATE);
  
  // Flags are stored as strings; Boolean.valueOf yields true only for "true" in any letter case,
  // so a missing key reads as true through the default and any other stored text reads as false.
  firstOpen = Boolean.valueOf(prefs.getString("st_firstopen", "true"));
  prefs.getString("st_co", "true");
  noPass = Boolean.valueOf(prefs.getString("st_nopass", "true"));
  
  //VIEW FETCHING
  music = MediaPlayer.create(this, R.raw.snd2);
		
  backgroundImage = findViewById(R.id.imageView1);
		
  contentLayout = findViewById(R.id.fondoLay);
  
  setPassButton = findViewById(R.id.button1);
  noPassButton = findViewById(R.id.button2);
  validateButton = findViewById(R.id.buttonValidate);
  forgotPassButton = findViewById(R.id.button5);
  
  titleText = findViewById(R.id.textView2);
  subtitleText = findViewById(R.id.textView3);
  infoText = findViewById(R.id.textView4);
  codeInput = findViewById(R.id.editText1);
  
  containerLayout = findViewById(R.id.relativeContainer);
  
  //MAKE CONTAINER INVISIBLE		 
  containerLayout.setVisibility(View.INVISIBLE);
  
  //Set listeners
  setPassButton.setOnClickListener(new IntroSetPassClickListener(this));
  noPassButton.setOnClickListener(new IntroStartClickListener(this));
  forgotPassButton.setOnClickListener(new IntroPassForgotClickListener(this));
  validateButton.setOnClickListener(new IntroSubmitListener(this));
         
  //ANIMATION
  backgroundImage.setBackgroundResource(R.drawable.bg_animation); 
  		
  backgroundImage.setVisibility(View.GONE);
  		
  AnimationDrawable frameAnimation = (AnimationDrawable) backgroundImage.getBackground();
  frameAnimation.start();
  		
  fadeInAnimation = new AlphaAnimation(0.4f, 1.0f);
  fadeInAnimation.setDuration(1500);
  fadeInAnimation.setStartOffset(0);
  fadeInAnimation.setFillAfter(true);

  //ANIMATION START HANDLER
   // Timing: the music runnable runs at 1000 ms and the background runnable at 4000 ms.
   new Handler().postDelayed(
      new IntroMusicRunnable(this), 1000); 
   
  //Triggers the fade out animation after the time set
   fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
   fadeOutAnimation.setDuration(1500);
   fadeOutAnimation.setStartOffset(0);
   fadeOutAnimation.setFillAfter(true);
   fadeOutAnimation.setFillEnabled(true);     
         //ANIMATION END HANDLER
   new Handler().postDelayed(
         new IntroBackgroundRunnable(this), 4000);  
    
   fadeOutAnimation.setAnimationListener(new IntroAnimationListener(this));          
	       
 }

@Override
public void onBackPressed() 
{
	finish();
}

@Override
protected void onDestroy()
{
	// Both audio objects are created in onCreate; releasing them here frees their native resources
	// along with the activity.
	music.release();
	soundPool.release();
	super.onDestroy();
}

@Override
public void onResume() {
	super.onResume();
	
	PreferencesStore store = new PreferencesStore(getApplicationContext());
	
	// noPass holds the value read in onCreate; when the store now reports otherwise, recreate()
	// runs onCreate again so the screen matches the new setting.
	if (noPass != store.isNoPass())
	{
		recreate();
	}
}
}

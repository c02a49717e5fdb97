/*
 * Shows a randomized future-diary screen. onCreate prepares the media player, writes the current
 * date, time and an opening string into the text view, and starts the intro animation, whose
 * delayed runnables receive this activity. generateFortune then appends three entries, each
 * stamped with a date pushed further into the future and carrying strings picked at random from
 * small tables, and showDeadEnd appends a fixed closing line. All of them add to the one htmlText
 * buffer and re-render the whole buffer as HTML, so each call keeps the text written before it.
 */
package solvinix.mirainikkidiary;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;

public class FutureMain extends Activity 
{
	 
	boolean opened = false;
	MediaPlayer player = null;
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	ImageView backgroundImage;
	private TextView textView;
	private String htmlText;
	private boolean started;
	int variant;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.future_main);
		
		//Variables
		textView = findViewById(R.id.textView2);
		backgroundImage = findViewById(R.id.imageView2);
		
		player = MediaPlayer.create(this, R.raw.f_c);
	    
		
	    //Start fortune generation
		htmlText = "";
		
		//Generate date 1
		Calendar.getInstance().getTime();

		  DateFormat df = DateFormat.getDateInstance();

		  String date1 = df.format(Calendar.getInstance().getTime());
		  
		  df = DateFormat.getTimeInstance();

		  String time1 = df.format(Calendar.getInstance().getTime());

		// Date in bold, time in italics; Html.fromHtml turns these tags and the br tags into
		// styled text.
		htmlText += "<b>"+date1+"</b>"+" <i>"+time1+"</i>";
		htmlText += "<br/>"+getString(R.string.justopen);
		
		textView.setText(Html.fromHtml(htmlText));
		
	    //Set 'started'
	    started = false;
	    
	    playIntroAnimation();
	    
	}
	 
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

	@Override
	protected void onDestroy()
	{
		player.release();
		super.onDestroy();
	}

	/**
	 * Returns a value from min to max, both inclusive: Math.random() lies in [0,1), so the product
	 * lies in [0, max-min+1) and the cast truncates it. For (2, 6) the product is in [0,5), the
	 * cast gives 0 to 4, and adding 2 gives 2 to 6.
	 */
	private static int randomInt(int min, int max) 
	{
	    return (int) (Math.random() * ((max - min) + 1)) + min;
	}
	
	public final void showDeadEnd()
	{
		// Appended rather than replacing, so the date lines and any fortune already shown stay
		// above it.
		htmlText+="<br/><br/>DEAD END<br/><br/>";
		
		textView.setText(Html.fromHtml(htmlText));
	}
	
	public final void generateFortune()
	{
		final Calendar calendar = Calendar.getInstance();
		calendar.getTime();
		
		
		
/**************				DICTIONARIES				****************************************************************************************/
		final int dic_a[] = {R.string.a_1,R.string.a_2,R.string.a_3,R.string.a_4,R.string.a_5};
		final int dic_b[] = {R.string.b_1,R.string.b_2,R.string.b_3,R.string.b_4,R.string.b_5,R.string.b_6,R.string.b_7,R.string.b_8,R.string.b_9};
		final int dic_c[] = {R.string.c_1,R.string.c_2,R.string.c_3,R.string.c_4};
		final int dic_d[] = {R.string.d_1,R.string.d_2,R.string.d_3,R.string.d_4,R.string.d_5};
		final int dic_e[] = {R.string.e_1,R.string.e_2,R.string.e_3,R.string.e_4};
		
/**************				 PICKING A FORTUNE				****************************************************************************************/
		
		final int s1 = randomInt(0,dic_a.length-1);
		// Each index is drawn over its whole table, for example 0 to 8 for the nine b strings, so
		// every string can come up.
		final int s2 = randomInt(0,dic_b.length-1);
		final int s3 = randomInt(0,dic_c.length-1);
		final int s4 = randomInt(0,dic_d.length-1);
		final int s5 = randomInt(0,dic_e.length-1);
		
		//PRE ASIGN VARIANT
		if (s1 == 0)
		{
			// Reached only when the first pick is index 0, one chance in five; variant is then 0
			// or 1 with equal odds, and 1 schedules the replay runnable 2000 ms later. On other
			// picks variant keeps its earlier value.
			variant = randomInt(0,1);

			if (variant == 1)
			{
				new Handler().postDelayed(
						new FutureMainReplayRunnable(this), 2000);  
			}
		}
		
//********************
		//Start off with nothing
		textView.setText("");
		
		//Set the new date 1
		final int days = randomInt(2, 6);
		final int hours = randomInt(1, 9);
		final int minutes = randomInt(1, 20);
		final int seconds = randomInt(1, 30);
		
		// Every offset is added to the same Calendar, so each entry is later than the one before.
		// The first date lands 2 to 6 days ahead, the second adds 6 to 20 more days and the third
		// 10 to 20 more, so the last is 18 to 46 days from now plus the hours, minutes and seconds
		// added along the way.
		calendar.add(Calendar.DAY_OF_MONTH,days);
		calendar.add(Calendar.HOUR, hours);
		calendar.add(Calendar.MINUTE, minutes);
		calendar.add(Calendar.SECOND,seconds);
		
		calendar.getTime();
		
		DateFormat df = DateFormat.getDateInstance();

		String date1 = df.format(calendar.getTime());
		
		df = DateFormat.getTimeInstance();

		String time1 = df.format(calendar.getTime());
		
		String fortuneStart = getString(dic_a[s1]) + " " + getString(dic_b[s2]);
		
		// Appended after the text from onCreate, so the opening date and line remain at the top
		// once the buffer is rendered again.
		htmlText += "<br/><br/><b>"+date1+"</b>"+" <i>"+time1+"</i>";
		htmlText += "<br/>"+fortuneStart+"<br/>"+getString(dic_c[s3])+"<br/><br/>";
		
//*****************************************		
		
		final int days2 = randomInt(6, 20);
		final int hours2 = randomInt(1, 9);
		final int minutes2 = randomInt(1, 20);
		final int seconds2 = randomInt(1, 30);
		
		calendar.add(Calendar.DAY_OF_MONTH,days2);
		calendar.add(Calendar.HOUR, hours2);
		calendar.add(Calendar.MINUTE, minutes2);
		calendar.add(Calendar.SECOND,seconds2);
		
		calendar.getTime();
		
		DateFormat df2 = DateFormat.getDateInstance();

		String date2 = df2.format(calendar.getTime());
		
		DateFormat df3 = DateFormat.getTimeInstance();

		String time2 = df3.format(calendar.getTime());
		
		htmlText += "<b>"+date2+"</b>"+" <i>"+time2+"</i>";
		htmlText += "<br/>"+getString(dic_d[s4]) + "<br/><br/>";
		
//*****************************************		
		
		final int days3 = randomInt(10, 20);
		final int hours3 = randomInt(1, 9);
		final int minutes3 = randomInt(1, 20);
		final int seconds3 = randomInt(1, 30);
		
		calendar.add(Calendar.DAY_OF_MONTH,days3);
		calendar.add(Calendar.HOUR, hours3);
		calendar.add(Calendar.MINUTE, minutes3);
		calendar.add(Calendar.SECOND,seconds3);
		
		calendar.getTime();
		
		DateFormat df4 = DateFormat.getDateInstance();

		String date3 = df4.format(calendar.getTime());
		
		DateFormat df5 = DateFormat.getTimeInstance();

		String time3 = df5.format(calendar.getTime());
		
		htmlText += "<b>"+date3+"</b>"+" <i>"+time3+"</i>";
		htmlText += "<br/>"+getString(dic_e[s5])+"<br/><br/>";
		
//*****************************		
		textView.setText(Html.fromHtml(htmlText));
	}
	
	/**
	 * Starts the frame animation on the background while the image is still GONE, builds both
	 * fades, and queues two runnables: one at 1000 ms for showing the container and one at 2500 ms
	 * for the fade out. The fades sit in fields so those runnables, which are handed this
	 * activity, can reach them.
	 */
	public final void playIntroAnimation()
	{
		backgroundImage.bringToFront();
		
		backgroundImage.setBackgroundResource(R.drawable.bg_animation); 
		
		backgroundImage.setVisibility(View.GONE);
		
		AnimationDrawable frameAnimation = (AnimationDrawable) backgroundImage.getBackground();
		frameAnimation.start();
		
		fadeInAnimation = new AlphaAnimation(0.2f, 1.0f);
        fadeInAnimation.setDuration(700);
        fadeInAnimation.setStartOffset(0);
        fadeInAnimation.setFillAfter(true);
  
        //Handles show of the container
        new Handler().postDelayed(
        		new FutureMainShowRunnable(this), 1000);  

        //Triggers the fade out animation after the time set
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setStartOffset(0);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setFillEnabled(true);
         
        //Handles animation start
         new Handler().postDelayed(
         		new FutureMainFadeOutRunnable(this), 2500);  

         // Set after the 2500 ms post is queued, but still in place before it fires, since both
         // run on the main thread's message loop.
         fadeOutAnimation.setAnimationListener(new FutureMainAnimationListener(this));
	}
}

/*
 * Builds and shows the app's styled confirmation and help dialogs from a custom layout, choosing
 * title, message, button labels and extra content by dialog kind. The constructor inflates the
 * layout, and setupDialog fills it and shows it. It then draws a textured rounded background and
 * wires the three buttons to PositiveClickListener, NegativeClickListener and
 * DismissClickListener. Those listeners read this builder's type, activity, context and dialog
 * fields. Construct, then call setupDialog once.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads2.BitmapLoader;
import ads2.BitmapSize;
import solvinix.mirainikkidiary.LobbyTabs;
import solvinix.mirainikkidiary.R;
import solvinix.mirainikkidiary.PreferencesStore;

public final class DialogBuilder extends AlertDialog.Builder
{
    Activity activity;
    Context context;
    /**
     * Dialog kind. The listeners compare it directly with DialogKind constants, while setupDialog
     * first maps it through DialogTypeMap at type-1, so it must lie from 1 to 5.
     */
    int type;
    /**
     * Custom content view holding title, message, buttons, background image and content area.
     */
    private View view;
    /**
     * Assigned by show() in setupDialog and null before that; the click listeners dismiss through
     * it.
     */
    AlertDialog dialog;

    public DialogBuilder(int type, Context context, Activity activity)
    {
        super(context, R.style.inputDialogStyle);
        this.type = type;
        this.context = context;
        this.activity = activity;
        
        LayoutInflater factory = LayoutInflater.from(context);
        try 
        {
        	// INFO gets its own layout; every other kind shares the standard one.
        	if (type == DialogKind.INFO) { view = factory.inflate(R.layout.dialog_custom_layout_info, null); }
        	else { view = factory.inflate(R.layout.dialog_custom_layout, null); }
        } 
        catch (Exception e) 
        {
        	// Any inflation failure retries once with a fallback layout; if that also throws, the
        	// exception leaves the constructor.
        	System.out.println("EXCEPTION WHEN INFLATING:");
        	e.printStackTrace(); 
        	System.out.println("REINFLATING..");
        	view = factory.inflate(R.layout.dialog_custom_layout_oom, null);
        }
    }
    /**
     * Writes into the custom view's title text instead of the builder's built-in title, and
     * returns this for chaining.
     */
    @Override
    public final AlertDialog.Builder setTitle(CharSequence text)
    {
        ((TextView)view.findViewById(R.id.dialogTitle)).setText(text);
        return this;
    }
    /**
     * Same as setTitle, for the message text in the custom view.
     */
    @Override
    public final AlertDialog.Builder setMessage(CharSequence message)
	{
        ((TextView)view.findViewById(R.id.message)).setText(message);
        return this;
    }
    /**
     * Makes two passes over the same kind. Texts are set before show(), and buttons and content
     * are edited after it, because they are found through dialog, which exists only once show()
     * returns. Listeners are attached last and outside any try, so a missing button view throws
     * here.
     */
    public final void setupDialog()
    {
    	String message = "", title = "";
    	
		// Matches the mapped value at position type-1, not type itself; a type outside 1 to 5
		// throws ArrayIndexOutOfBoundsException.
		switch (DialogTypeMap.indexMap[type-1])
		{
		case DialogKind.EXIT_LOBBY:
			title = context.getString(R.string.leave_server);
			System.out.println("CRI - title es: " + title);
			message = context.getString(R.string.leave_server_explanation);
			break;
		case DialogKind.PAUSE:
			title = context.getString(R.string.protect_location_title);
			// The message ends with a space and the on or off string. For example, a paused lobby
			// shows the protect-location text followed by " " and on. The cast requires a
			// LobbyTabs activity.
			message = context.getString(R.string.protect_location_message) + " ";
			if (((LobbyTabs)activity).isPaused())
			{
				message += context.getString(R.string.on);
			}
			else
			{
				message += context.getString(R.string.off);
			}
			break;
		case DialogKind.INFO:
			title = context.getString(R.string.help_guide);
			break;
		case DialogKind.RENDER_HTML:
			title = "Encoded characters detected";
			message = context.getString(R.string.parse_html_diary);
			break;
		case DialogKind.START_NOISE:
			title = "Configure App start noise";
			message = context.getString(R.string.configAppStartExplanation);
			// The stored flag is read from a new PreferencesStore, and " ENABLED" or " DISABLED"
			// is appended, e.g. explanation + " ENABLED".
			if (new PreferencesStore(context).getStartNoise())
			{
				message += " enabled".toUpperCase();
			}
			else 
			{
				message += " disabled".toUpperCase();
			}
			break;
		}
		
		// Back press and outside touches can't close it, so only the buttons dismiss it.
		setCancelable(false);
		setTitle(title);
		setMessage(message);
		if (view != null) { setView(view); }
		dialog = show();
		
		switch (DialogTypeMap.indexMap[type-1])
		{
		case DialogKind.EXIT_LOBBY:
        	// Each kind's edits sit in a try, so a failure after show() leaves the visible dialog
        	// as it is and only prints the stack trace.
        	try
        	{
        		setButton2Text(context.getString(R.string.yes_choice));
        		setButton3Text(context.getString(R.string.no));
        		applyRoundedBackground(50);
        	} 
        	catch (Exception e) { e.printStackTrace(); }
			break;
		case DialogKind.PAUSE:
        	try
        	{
        		setButton2Text(context.getString(R.string.yes_choice));
        		setButton3Text(context.getString(R.string.no));
        		applyRoundedBackground(50);
        	}
        	catch (Exception e) { e.printStackTrace(); }
			break;
		case DialogKind.INFO:
        	try
        	{
        		setButton2Text(context.getString(R.string.ok));
        		// INFO has a single action: the no button is blanked and disabled, leaving OK.
        		Button noButton = dialog.findViewById(R.id.button3);
        		noButton.setText("");
        		noButton.setEnabled(false);
        		// Rendered with Html.fromHtml into a TextView inside a new vertical layout, which
        		// is added to the customizedContent container.
        		String info = "<h2><font color=\"black\">Quick Start:</font></h2><font color=\"black\">"
        				+ "1. <b>Register your alias</b> so you can use the chat and maps (otherwise we "
        				+ "can't identify you here).<br/>"
        				+ "2. Tap the top-left bubble icon to go into the <b>global chat</b> (Everyone "
        				+ "can chat there in real time).<br/>"
        				+ "3. Tap the second top button to go into the <b>Maps section</b>. There you "
        				+ "will be able to see where other users are located (also you may see them "
        				+ "moving <u>if they have the app opened too</u>).<br/><br/>"
        				+ "If you want to change the <b>public message</b>, do so on your profile.<br/>"
        				+ "If you don't want to give <i>your exact GPS position</i>, you can deviate "
        				+ "the position a bit in the same section.";
        		LinearLayout layout = new LinearLayout(context);
        	    layout.setOrientation(LinearLayout.VERTICAL);
        	    LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
        	    				LinearLayout.LayoutParams.MATCH_PARENT, 
        	    				LinearLayout.LayoutParams.MATCH_PARENT);
        	    layout.setLayoutParams(childParams);
        	    TextView infoText = new TextView(context);
        	    infoText.setText(
        	    		Html.fromHtml(info));
        	    infoText.setLayoutParams(childParams);
        	    layout.addView(infoText);
        	    ((LinearLayout)dialog.findViewById(R.id.customizedContent))
	    		     .addView(layout);
        	    dialog.findViewById(R.id.dialogButtons).setMinimumHeight(50);
        	    // Clearing both flags lets the dialog window take focus and work with the input
        	    // method.
        	    dialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
        	    			   					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        	    applyRoundedBackground(50);
        	} 
        	catch (Exception e) { e.printStackTrace(); }
			break; 
		case DialogKind.RENDER_HTML:
        	try
        	{
        		setButton2Text(context.getString(R.string.yes_choice));
        		setButton3Text(context.getString(R.string.no));
        		// With GONE, button1 takes no space, so only yes and no remain.
        		Button hidden = dialog.findViewById(R.id.button1);
        		hidden.setVisibility(View.GONE);
        		hidden.setText("");
        		hidden.setEnabled(false);
        		applyRoundedBackground(50);
        	} 
        	catch (Exception e) { e.printStackTrace(); }
			break;
		case DialogKind.START_NOISE:
        	try
        	{
        		setButton2Text(context.getString(R.string.enable));
        		setButton3Text(context.getString(R.string.disable));
        		((Button)dialog.findViewById(R.id.button1)).setText(context.getString(R.string.cancel));
        		applyRoundedBackground(50);
        	} 
        	catch (Exception e) { e.printStackTrace(); }
			break;
		}
    	
    	// Every kind gets all three: button2 gets the positive action, button3 the negative one,
    	// and button1 a plain dismiss.
    	PositiveClickListener posClickListener = new PositiveClickListener(this);
        dialog.findViewById(R.id.button2).setOnClickListener(posClickListener);
        NegativeClickListener negClickListener = new NegativeClickListener(this);
        dialog.findViewById(R.id.button3).setOnClickListener(negClickListener);
        DismissClickListener disClickListener = new DismissClickListener(this);
        dialog.findViewById(R.id.button1).setOnClickListener(disClickListener);
    }
    /**
     * Only valid after show(), because it looks the button up through dialog.
     */
    private void setButton2Text(CharSequence text)
    {
    	((Button)dialog.findViewById(R.id.button2)).setText(text); 
    }
    private void setButton3Text(CharSequence text)
    {
    	((Button)dialog.findViewById(R.id.button3)).setText(text);
    }
    /**
     * Decodes the texture at the size returned by BitmapLoader.getScreenFitSize and paints it
     * through a clamped BitmapShader as a rounded rectangle into a new bitmap of the same size and
     * config. The corner radius is in bitmap pixels. For example, radius 50 on a 600 by 400
     * texture gives a 600 by 400 image with 50-pixel corner arcs, which replaces the
     * imageBackground content.
     */
    private void applyRoundedBackground(int radius)
    {
    	Bitmap output;
		
    	System.out.println("Used memory: " + BitmapLoader.getUsedMemory());
		
		BitmapSize target = BitmapLoader.getScreenFitSize(context, context.getResources(), R.drawable.darkmetaltexture);
		System.out.println("The image will try to fit (calculated): " + target.getWidth() + " x " + target.getHeight());
		Bitmap texture = BitmapLoader.decodeSampledBitmap(context.getResources(), 
				R.drawable.darkmetaltexture, target.getWidth(), target.getHeight());
		
    	ImageView background = dialog.findViewById(R.id.imageBackground);
    	output = Bitmap.createBitmap(texture.getWidth(), texture.getHeight(), texture.getConfig());
    	
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(texture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, texture.getWidth(), texture.getHeight()), radius, radius, paint);

		background.setImageBitmap(output);
		System.out.println("Used memory after: " + BitmapLoader.getUsedMemory());
    }
}

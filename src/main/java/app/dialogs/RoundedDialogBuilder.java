/*
 * Shows an AlertDialog with the input dialog style and gives its imageBackground a dark metal
 * texture with rounded corners. The caller sets the content through the inherited builder methods
 * and calls showWithBackground. Only after that can setButton2Listener and dismiss be used,
 * because both go through the dialog that show() returns.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import ads2.BitmapLoader;
import ads2.BitmapSize;
import solvinix.mirainikkidiary.R;

public final class RoundedDialogBuilder extends AlertDialog.Builder
{
	private Context context;
	private AlertDialog dialog;
	
    public RoundedDialogBuilder(Context context)
    {
        super(context, R.style.inputDialogStyle);
        this.context = context;
    }
	/**
	 * Requires showWithBackground first, since dialog stays null until then. Returns this for
	 * chaining.
	 */
	public final AlertDialog.Builder setButton2Listener(View.OnClickListener listener) 
    {
    	Button button2 = dialog.findViewById(R.id.button2);
        button2.setOnClickListener(listener);
		return this;
	}
	/**
	 * Shows the dialog, then decodes the texture at the screen-fit size and paints it through a
	 * clamped BitmapShader into a same-size bitmap as a rounded rectangle.
	 */
	public final void showWithBackground()
	{
        dialog = show(); 
		
		/* Method to apply the rounded background */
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
		// The corner radius is fixed at 50 bitmap pixels. For example, a 600 by 400 texture yields
		// a 600 by 400 image with 50-pixel corner arcs.
		canvas.drawRoundRect(new RectF(0, 0, texture.getWidth(), texture.getHeight()), 50f, 50f, paint);

		background.setImageBitmap(output);
		System.out.println("Used memory after: " + BitmapLoader.getUsedMemory());
	}
	
	/**
	 * Valid only after showWithBackground has assigned dialog.
	 */
	public final void dismiss()
	{
		dialog.dismiss();
	}
}

/*
 * Works out sizes for drawable resources and decodes them in two passes. readBounds reads only the
 * image's width and height. getScreenFitSize scales those to the default display, while
 * decodeSampledBitmap reuses the same Options object for the full decode at a power-of-two sample
 * size. getUsedMemory stands apart and shares no state with the other methods.
 */
package ads2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Decodes drawable resources no larger than needed, so big textures do not run out of memory.
 */
public final class BitmapLoader
{
	/**
	 * Bytes of heap in use.
	 */
	public static long getUsedMemory()
	{
		Runtime runtime = Runtime.getRuntime();
		return runtime.totalMemory() - runtime.freeMemory();
	}
	/**
	 * The size of the resource image scaled down, keeping its proportions, to fit the screen; an
	 * image smaller than the screen keeps its own size. Each side is at least 1.
	 */
	public static BitmapSize getScreenFitSize(Context context, Resources res, int resId)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		BitmapFactory.Options bounds = readBounds(res, resId);
		// Example: a 2160x1440 image on a 1080x1920 screen gives min(1, min(0.5, 1.33)) = 0.5, so
		// 1080x720; the outer min with 1 stops any upscaling.
		float scale = Math.min(1f, Math.min((float) metrics.widthPixels / bounds.outWidth,
				(float) metrics.heightPixels / bounds.outHeight));
		return new BitmapSize(Math.max(1, Math.round(bounds.outWidth * scale)),
				Math.max(1, Math.round(bounds.outHeight * scale)));
	}
	/**
	 * Decodes the resource with the largest power-of-two sample size that keeps both sides at
	 * least the requested size.
	 */
	public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight)
	{
		BitmapFactory.Options options = readBounds(res, resId);
		int sample = 1;
		// Example: 4000x3000 with a 1000x700 request tries 2 (2000x1500) and 4 (1000x750), stops
		// at 8 (500 < 1000) and decodes at 4; a requested side of 0 or less counts as 1.
		while (options.outWidth / (sample * 2) >= Math.max(1, reqWidth)
				&& options.outHeight / (sample * 2) >= Math.max(1, reqHeight))
		{
			sample *= 2;
		}
		// The Options still has inJustDecodeBounds set from readBounds; left true, the decode
		// below would again return no bitmap.
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeResource(res, resId, options);
	}
	private static BitmapFactory.Options readBounds(Resources res, int resId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds true, decodeResource fills outWidth and outHeight without
		// allocating pixels and returns null, which is ignored here.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		return options;
	}
}

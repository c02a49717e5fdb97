package solvinix.mirainikkidiary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a bitmap off the UI thread. It shows the original in iconView and a rounded copy in
 * the lobby's imageViewIcon.
 */
final class RoundedIconLoadTask extends AsyncTask {

	private FragmentLobby lobbyFragment;
	private ImageView iconView;
	
	@Override
	protected final Object doInBackground(Object[] objects) {
		// The raw execute(url) hands over an Object[], so its element is cast, not the array.
		return downloadBitmap((String)objects[0]);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		ImageView newIcon;

		Bitmap bitmap = (Bitmap)result;
		// A null result means the download or decode failed, and neither view is changed.
		if(bitmap != null) {
			try {
				this.iconView.setImageBitmap(bitmap);
				newIcon = this.lobbyFragment.getView().findViewById(R.id.imageViewIcon);
				// The copy has the source's size and config, and a 20 px corner radius is painted
				// through a clamped shader.
				Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
				Canvas canvas = new Canvas(rounded);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				paint.setShader(shader);
				RectF rect = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
				canvas.drawRoundRect(rect, 20.0F, 20.0F, paint);
				newIcon.setImageBitmap(rounded);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public RoundedIconLoadTask(FragmentLobby lobbyFragment, ImageView iconView) {
		super();
		this.lobbyFragment = lobbyFragment;
		this.iconView = iconView;
	}
	
	 /**
	  * Only the first argument is used as the URL. Any failure yields null rather than throwing.
	  */
	 private static Bitmap downloadBitmap(String... params) {
		 String url = params[0];
		 Bitmap bitmap = null;
		 try {
			 InputStream in = new URL(url).openStream();
			 bitmap = BitmapFactory.decodeStream(in);
			 in.close();
		 } catch (Exception e) {
			 Log.e("Error al descargar", e.getMessage());
			 e.printStackTrace();
		 }
		 return bitmap;
	 }

}

/*
 * Shows non-cancelable error alerts with a close button, using a plain AlertDialog.Builder with
 * the error style and high-priority icon. A coded dialog has a type from 1 to 8, looked up through
 * ErrorTypeMap to pick title and message strings. A custom dialog has type 0 and a title and
 * message given directly. show serves both kinds and falls back to a bordered background, while
 * showMapsAlert serves coded map errors. setBackground must be called before either show method to
 * take effect.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;

import solvinix.mirainikkidiary.R;

public final class ErrorDialog
{
	/**
	 * 0 marks a custom dialog; any other value is looked up in ErrorTypeMap at type-1.
	 */
	int type;
	private AlertDialog.Builder builder;
	private String title = "", message = "";
	private Context context;
	private AlertDialog dialog;
	private Drawable background;
	Activity activity;
	
	public ErrorDialog(int type, Context context, Activity activity, int style)
	{
		this.type = type;
		this.context = context;
		builder = new AlertDialog.Builder(this.context, R.style.errorDialogStyle);
		this.activity = activity;
		builder.setIcon(this.context.getResources().getDrawable(R.drawable.button_drawable_highpriority));
	}
	public ErrorDialog(String title, String message, Context context, Activity activity, int style)
	{
		type = 0;
		this.title = title;
		this.message = message;
		this.context = context;
		builder = new AlertDialog.Builder(this.context, R.style.errorDialogStyle);
		this.activity = activity;
		builder.setIcon(this.context.getResources().getDrawable(R.drawable.button_drawable_highpriority));
	}
	
	public final void show()
	{
		// For type 0 the title and message from the string constructor are used as given.
		if (type != 0) // 0 is a custom error created within the application itself
		{
			switch (ErrorTypeMap.indexMap[type-1])
			{
			case ErrorCode.FAILED_CONNECTION:
				title = context.getString(R.string.failed_connection);
				message = context.getString(R.string.failed_connection_1);
				break;
			case ErrorCode.CONNECTION_LOST:
				title = context.getString(R.string.alert);
				message = context.getString(R.string.connection_lost);
				break;
			case ErrorCode.CONNECTION_REFUSED:
				title = context.getString(R.string.alert);
				message = context.getString(R.string.connection_refused);
				break;
			case ErrorCode.TIMED_OUT_CONNECTION:
				title = context.getString(R.string.alert);
				message = context.getString(R.string.timed_out_connection);
				break;
			case ErrorCode.CONNECTION_GS_FAIL:
				title = context.getString(R.string.error);
				message = context.getString(R.string.connection_gs_fail);
				break;
			case ErrorCode.LOGIN_FAILED_GS:
				title = context.getString(R.string.error);
				message = context.getString(R.string.login_failed_gs);
				break;
			case ErrorCode.DATA_TRANSMISSION:
				title = context.getString(R.string.error);
				message = "There was an error in the data transmission.";
				break;
            // Codes with no case here, such as MAPS_FAILED, leave the title and message empty for
            // a coded dialog.
            default:
                break;
			}
		}
		
		// Close is handled by ErrorDialogCloseListener, not the DismissListener that showMapsAlert
		// uses.
		builder.setTitle(title)
			   .setMessage(message)
			   .setCancelable(false)
			   .setNeutralButton(context.getString(R.string.close), new ErrorDialogCloseListener(this));
		dialog = builder.show();
		// A drawable from setBackground takes priority; otherwise the bordered net drawable comes
		// from the activity's resources, so activity must not be null here.
		if (background != null)
		{
			dialog.getWindow().setBackgroundDrawable(background);
		}
		else
		{
			dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dialog_bordered_net));
		}
	}
	public final void setBackground(Drawable drawable)
	{
		background = drawable;
	}
	/**
	 * Covers only the lost, refused, timed-out and maps-failed codes; others leave both texts
	 * empty. Local variables shadow the title and message fields, so custom text is not used here,
	 * and type 0 would index -1 and throw.
	 */
	public final void showMapsAlert()
	{
		System.out.println("DBG - SHOWING MAPS ALERT");
		System.out.println("DBG - background vale: " + background);
		
		String title = "";
		String message = "";
		
		switch (ErrorTypeMap.indexMap[type-1])
		{
		case ErrorCode.CONNECTION_LOST:
			title = context.getString(R.string.alert);
			message = context.getString(R.string.connection_lost);
			break;
		case ErrorCode.CONNECTION_REFUSED:
			title = context.getString(R.string.alert);
			message = context.getString(R.string.connection_refused);
			break;
		case ErrorCode.TIMED_OUT_CONNECTION:
			title = context.getString(R.string.alert);
			message = context.getString(R.string.timed_out_connection);
			break;
		case ErrorCode.MAPS_FAILED:
			title = context.getString(R.string.failed_connection);
			message = context.getString(R.string.maps_failed);
			break;
        default:
            break;
		}
		builder.setTitle(title)
		   .setMessage(message)
		   .setCancelable(false)
		   .setNeutralButton(context.getString(R.string.close), new DismissListener(this));
		
		dialog = builder.show();
		// Without setBackground nothing is set here, so the window keeps the background from the
		// dialog style.
		if (background != null) 
		{ 
			dialog.getWindow().setBackgroundDrawable(background); 
		}
	}
}

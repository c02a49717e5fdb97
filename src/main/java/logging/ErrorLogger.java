/*
 * Logs one error-level entry at construction, whose fresh Throwable records the stack trace of the
 * creating call.
 */
package logging;

import android.util.Log;

/**
 * Created in a catch block: logs an error entry with the stack of the place that created it.
 */
public final class ErrorLogger
{
	public ErrorLogger()
	{
		Log.e("ErrorLogger", "Error caught", new Throwable());
	}
}

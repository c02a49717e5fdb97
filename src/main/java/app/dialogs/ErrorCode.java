/*
 * Integer codes for ErrorDialog errors, from FAILED_CONNECTION through MAPS_FAILED, grouped in a
 * class that cannot be instantiated since its only constructor is private.
 */
package app.dialogs;

/**
 * Codes of ErrorDialog. ErrorTypeMap reads slot code-1, so the values run 1..8; 0 is the custom
 * error with its own title and message.
 */
public final class ErrorCode
{
	public static final int FAILED_CONNECTION = 1;
	public static final int CONNECTION_LOST = 2;
	public static final int CONNECTION_REFUSED = 3;
	public static final int TIMED_OUT_CONNECTION = 4;
	public static final int CONNECTION_GS_FAIL = 5;
	public static final int LOGIN_FAILED_GS = 6;
	public static final int DATA_TRANSMISSION = 7;
	public static final int MAPS_FAILED = 8;

	private ErrorCode() {}
}

/*
 * Integer constants for the ProgressDialogHelper types, kept in a class that cannot be
 * instantiated since its constructor is private.
 */
package app.dialogs;

/**
 * Types of ProgressDialogHelper; they are switch case labels, so compile-time constants.
 */
public final class ProgressType
{
	public static final int GPS_CHECK = 1;
	public static final int GOOGLE_LOGIN = 2;
	public static final int GOOGLE_SIGNING = 3;
	public static final int BACKUP_REQUEST = 4;
	public static final int RESTORE_REQUEST = 5;

	private ProgressType() {}
}

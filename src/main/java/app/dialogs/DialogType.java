/*
 * Integer constants for InputDialog types, held in a class with a private constructor so no
 * instance can be made.
 */
package app.dialogs;

/**
 * Types of InputDialog; they are switch case labels, so compile-time constants.
 */
public final class DialogType
{
	public static final int PUBLIC_MESSAGE = 1;
	public static final int AVATAR_URL = 2;
	public static final int CHANGE_PASSWORD = 3;
	public static final int SEARCH_PAGE = 4;
	public static final int ADD_CONTACT = 5;

	private DialogType() {}
}

/*
 * Integer constants for DialogBuilder dialog kinds, in a class that cannot be instantiated because
 * its only constructor is private.
 */
package app.dialogs;

/**
 * Kinds of DialogBuilder dialog. DialogTypeMap reads slot kind-1, so the values run 1..5.
 */
public final class DialogKind
{
	public static final int EXIT_LOBBY = 1;
	public static final int PAUSE = 2;
	public static final int INFO = 3;
	public static final int RENDER_HTML = 4;
	public static final int START_NOISE = 5;

	private DialogKind() {}
}

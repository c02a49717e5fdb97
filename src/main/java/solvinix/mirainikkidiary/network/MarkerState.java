/*
 * Holds the int color codes that MapMarker stores and switches on.
 */
package solvinix.mirainikkidiary.network;

public enum MarkerState
{;
    public static final int COLOR_GREEN = 3;
    public static final int COLOR_YELLOW = 4;
    public static final int COLOR_RED = 7;
}

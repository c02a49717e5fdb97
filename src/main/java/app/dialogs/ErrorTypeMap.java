/*
 * Maps each error code position to a 1-based value for the switches in ErrorDialog. Entry i holds
 * i+1 when its ErrorCode field is present.
 */
package app.dialogs;

final class ErrorTypeMap 
{
	/**
	 * Eight entries, read at type-1; an entry whose field is missing stays 0.
	 */
	static final int[] indexMap;
	static
	{
		indexMap = new int[8];
		// Each entry is only set when its error code field is present
		try { int code = ErrorCode.FAILED_CONNECTION; indexMap[0] = 1; } catch (NoSuchFieldError e) {}
		try { int code = ErrorCode.CONNECTION_LOST; indexMap[1] = 2; } catch (NoSuchFieldError e) {}
		try { int code = ErrorCode.CONNECTION_REFUSED; indexMap[2] = 3; } catch (NoSuchFieldError e) {}
		try { int code = ErrorCode.TIMED_OUT_CONNECTION; indexMap[3] = 4; } catch (NoSuchFieldError e) {}
		try { int code = ErrorCode.CONNECTION_GS_FAIL; indexMap[4] = 5; } catch (NoSuchFieldError e) {}
		try { int code = ErrorCode.LOGIN_FAILED_GS; indexMap[5] = 6; } catch (NoSuchFieldError e) {}
		try { int code = ErrorCode.DATA_TRANSMISSION; indexMap[6] = 7; } catch (NoSuchFieldError e) {}
		try { int code = ErrorCode.MAPS_FAILED; indexMap[7] = 8; } catch (NoSuchFieldError e) {}
	}
}

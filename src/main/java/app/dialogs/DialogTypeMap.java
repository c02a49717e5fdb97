package app.dialogs;

final class DialogTypeMap 
{
	/**
	 * Same scheme as ErrorTypeMap: indexMap[k] is k+1 when the DialogKind field resolves,
	 * otherwise 0, which matches no case.
	 */
	static final int[] indexMap;
	static
	{
		indexMap = new int[5];
		// Each entry is only set when its dialog kind field is present
		try { int kind = DialogKind.EXIT_LOBBY; indexMap[0] = 1; } catch (NoSuchFieldError e) {}
		try { int kind = DialogKind.PAUSE; indexMap[1] = 2; } catch (NoSuchFieldError e) {}
		try { int kind = DialogKind.INFO; indexMap[2] = 3; } catch (NoSuchFieldError e) {}
		try { int kind = DialogKind.RENDER_HTML; indexMap[3] = 4; } catch (NoSuchFieldError e) {}
		try { int kind = DialogKind.START_NOISE; indexMap[4] = 5; } catch (NoSuchFieldError e) {}
	}
}

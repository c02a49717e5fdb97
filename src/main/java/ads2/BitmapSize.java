/*
 * Immutable pair of pixel sizes that getScreenFitSize returns; both values are fixed at
 * construction.
 */
package ads2;

/**
 * A width and height in pixels.
 */
public final class BitmapSize
{
	private final int width, height;

	public BitmapSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
	public final int getWidth() { return width; }
	public final int getHeight() { return height; }
}

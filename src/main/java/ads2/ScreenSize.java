package ads2;

/**
 * A width and height in pixels.
 */
public final class ScreenSize
{
	private final int width, height;

	public ScreenSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
	public final int getWidth() { return width; }
	public final int getHeight() { return height; }
}

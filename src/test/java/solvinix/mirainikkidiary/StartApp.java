/*
 * Starts the launcher screen Intro through Robolectric, waits with idle(10000), then prints every
 * shown, non-empty text of its window by walking the view tree from the decor view down, depth
 * first and in child order.
 */
package solvinix.mirainikkidiary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The README's start example: Robolectric starts the launcher as Android would, lets its start
 * animation run, and prints the texts its screen shows. Run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {
	@Test
	public void start() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		idle(10000);
		System.out.println("Screen of " + intro.getClass().getSimpleName() + ":");
		print(intro.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown is false when the view or any ancestor is not visible, so one hidden container
		// drops its whole subtree.
		if (!view.isShown()) return;
		// Buttons and edit fields are TextViews too, so they print under their own class name;
		// empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}

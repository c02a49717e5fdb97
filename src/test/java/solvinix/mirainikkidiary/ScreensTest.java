/*
 * Starts each app screen under Robolectric with the intent it would get and asserts that a view
 * from that screen's own layout can be found. Every check goes through opens, which drives the
 * activity to visible and looks up one id, while intent builds the plain explicit intent most
 * screens need. The diary test first writes a private file that MainActivity is pointed at, and
 * the online test first grants location permissions, so those screens open with their data and
 * permissions in place.
 */
package solvinix.mirainikkidiary;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** Each screen opens from its start as the host starts it and shows its own layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {
	private static void opens(Class<? extends Activity> screen, Intent intent, int ownView) {
		// setup() runs create, start, postCreate, resume and visible in turn, so a screen that
		// throws anywhere in its start fails the test at this line.
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// findViewById returns null when the id is not in the shown layout; the message names the
		// screen that failed.
		assertNotNull(screen.getSimpleName() + " shows its layout", activity.findViewById(ownView));
	}

	private static Intent intent(Class<? extends Activity> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void launcherOpensOnFreshInstall() {
		// ACTION_MAIN with the launcher category and the class name set is how the home screen
		// starts the app; no file is written first, unlike diaryScreensOpen.
		opens(Intro.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("solvinix.mirainikkidiary", "solvinix.mirainikkidiary.Intro"), R.id.relativeContainer);
	}

	@Test
	public void diaryScreensOpen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Mode 0 is MODE_PRIVATE, so the file lands in the app's own files directory, and
		// MainActivity is later told through the archivo extra to open this data1.mnd.
		try (FileOutputStream out = app.openFileOutput("data1.mnd", 0)) {
			out.write("Jan 1, 2020\n]\nbody".getBytes("UTF-8"));
		}
		opens(EntrySelector.class, intent(EntrySelector.class), R.id.entryTable);
		opens(MainActivity.class, intent(MainActivity.class).putExtra("archivo", "data1.mnd"), R.id.entryText);
		opens(FutureMain.class, intent(FutureMain.class), R.id.imageView2);
		opens(PassForgotAct.class, intent(PassForgotAct.class), R.id.hasNoQuestionLayout);
	}

	@Test
	public void onlineScreensOpen() {
		// Granted on the Robolectric application before any online screen starts, so their
		// permission checks find both location permissions already held.
		shadowOf(RuntimeEnvironment.getApplication())
				.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		opens(ConnectAct.class, intent(ConnectAct.class), R.id.connectButton);
		opens(LobbyTabs.class, intent(LobbyTabs.class), R.id.tabs);
		opens(OnlineBackupActivity.class, intent(OnlineBackupActivity.class), R.id.buttonStore);
		opens(LobbyAct.class, intent(LobbyAct.class), R.id.SlidingPanel);
		opens(LocationAct.class, intent(LocationAct.class), R.id.textView2);
	}
}

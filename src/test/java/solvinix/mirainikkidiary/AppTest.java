/*
 * Base for the Robolectric tests: every test gets silent media before it runs. Static helpers let
 * a test advance the paused main looper, poll a condition while background threads work, search
 * view trees and build the sign-in result Intent.
 */
package solvinix.mirainikkidiary;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import static org.junit.Assert.fail;

import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** What the tests share: the host's media player, time passing on the main thread, a signed-in account. */
public abstract class AppTest {
	@Before
	public void hostMedia() {
		// Robolectric plays the app's sounds as silent media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Lets ms milliseconds pass on the main thread. */
	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Lets the main thread and the app's own threads work until done holds; fails after seconds. */
	protected static void until(int seconds, String what, Callable<Boolean> done) throws Exception {
		// Each pass checks done first, fails once past the deadline, then advances the looper 20
		// ms and sleeps 20 ms of real time; seconds is widened to long before multiplying.
		for (long end = System.currentTimeMillis() + seconds * 1000L; !done.call(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) fail("timed out: " + what);
			idle(20);
		}
	}

	/** The first view of this class in a view tree, or null. */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(View v, Class<T> c) {
		// Depth-first in child order, testing a view before its children; views that are not
		// groups skip the loop and yield null.
		if (c.isInstance(v)) return (T) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null) return t;
		}
		return null;
	}

	/** All texts of a view tree, one a line. */
	protected static String texts(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + "\n";
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/** The Intent the sign-in answers with for a user who signs in with this token. */
	static Intent signedIn(String token, String email) {
		return new Intent().putExtra(GoogleSignInResult.EXTRA_ID_TOKEN, token).putExtra(GoogleSignInResult.EXTRA_EMAIL, email);
	}
}

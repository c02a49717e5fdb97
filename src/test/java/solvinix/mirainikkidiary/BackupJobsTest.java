/*
 * Drives the online backup screen end to end: the screen runs on a Robolectric main looper while
 * the servers run on real sockets. Each test writes diary pages into app storage, opens
 * OnlineBackupActivity, answers its sign-in request with a chosen ID token, and waits with until
 * for the client to settle. The screen controller and any hand-made ServerSocket are fields, so
 * the @After method can close them and stop StandInServers even after a failed assertion.
 */
package solvinix.mirainikkidiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import solvinix.mirainikkidiary.network.ClientStatus;
import standin.StandInServers;

/** Jobs 19-22: online backup from the entry list against the backup stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest extends AppTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<OnlineBackupActivity> screen;
	/**
	 * Server made by fake(); kept so end() frees the port even if a test fails before its own
	 * close.
	 */
	private ServerSocket fake;

	@After
	public void end() throws Exception {
		close();
		if (fake != null) fake.close();
		StandInServers.stop();
	}

	@Test
	public void openingSignsInConnectsAndChecksBackups() throws Exception {
		StandInServers.start();
		pages("Title A", "Title B");
		EntrySelector list = Robolectric.buildActivity(EntrySelector.class).setup().get();
		// Goes in through the list's menu: the popup's ListView items are MenuItems, and only the
		// one with the onlineBackup id is clicked.
		list.menuButton.performClick();
		idle(100);
		ListView menu = find(lastWindow(), ListView.class);
		for (int i = 0; i < menu.getCount(); i++)
			if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == R.id.onlineBackup) menu.performItemClick(null, i, 0);
		OnlineBackupActivity a = open(shadowOf(list).getNextStartedActivity(), "tok19");
		until(10, "backup screen", () -> ready(a));
		assertNotNull(StandInServers.account("tok19"));
		assertEquals(app.getString(R.string.checkingBackups), progressText());
		assertEquals(View.GONE, a.backupInfoLayout.getVisibility());
	}

	@Test
	public void uploadSendsEveryPage() throws Exception {
		StandInServers.start();
		pages();
		OnlineBackupActivity a = open(backupIntent(), "tok20");
		until(10, "backup screen", () -> ready(a));
		// With no pages, the positive choice only shows the nodiary toast and the client stays
		// WAITING, so nothing is sent.
		confirm(a, R.id.buttonStore, DialogInterface.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.nodiary), ShadowToast.getTextOfLatestToast());
		assertEquals(ClientStatus.WAITING, a.syncClient.status);
		pages("Title A", "Title B");
		confirm(a, R.id.buttonStore, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(ClientStatus.WAITING, a.syncClient.status);
		confirm(a, R.id.buttonStore, DialogInterface.BUTTON_POSITIVE);
		// The upload is done once the client is idle again and the backup details are shown.
		until(10, "backup screen", () -> ready(a) && a.backupInfoLayout.getVisibility() == View.VISIBLE);
		// The last progress message counts the final page over the total, 2 of 2 here.
		assertEquals(app.getString(R.string.sendingPage) + ": 2/2", progressText());
		assertEquals("2", a.pagesText.getText().toString());
		assertTrue(a.dateText.getText().length() > 0);
		// A second upload on the same screen sends every page again.
		pages("Title A", "Title B", "Title C");
		confirm(a, R.id.buttonStore, DialogInterface.BUTTON_POSITIVE);
		until(10, "second upload", () -> ready(a) && "3".equals(a.pagesText.getText().toString()));
	}

	@Test
	public void restoreReplacesPagesAndList() throws Exception {
		StandInServers.start();
		pages("Title A", "Title B");
		OnlineBackupActivity first = open(backupIntent(), "tok21");
		until(10, "backup screen", () -> ready(first));
		confirm(first, R.id.buttonStore, DialogInterface.BUTTON_POSITIVE);
		until(10, "backup screen", () -> ready(first) && first.backupInfoLayout.getVisibility() == View.VISIBLE);
		// The local pages are replaced by one different page before the restore, so the checks
		// below can pass only if the restore brought back the two uploaded pages.
		pages("Title C");
		confirm(first, R.id.buttonRestore, DialogInterface.BUTTON_POSITIVE);
		until(10, "backup screen", () -> ready(first));
		// "data1.mnd|data2.mnd|" splits to two names because split drops the trailing empty
		// string; sorting makes the check independent of order.
		List<String> names = new ArrayList<>(Arrays.asList(new PreferencesStore(app).prefs.getString("st_filesNames", "").split("\\|")));
		Collections.sort(names);
		assertEquals(Arrays.asList("data1.mnd", "data2.mnd"), names);
		// A fresh entry list must show the restored titles, which are read from the second cell of
		// each row.
		TableLayout table = Robolectric.buildActivity(EntrySelector.class).setup().get().findViewById(R.id.entryTable);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < table.getChildCount(); i++) titles.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(1)).getText().toString());
		Collections.sort(titles);
		assertEquals(Arrays.asList("Title A", "Title B"), titles);
		close();
		OnlineBackupActivity a = open(backupIntent(), "tok21");
		until(10, "backup screen", () -> ready(a));
		assertEquals(View.VISIBLE, a.backupInfoLayout.getVisibility());
		assertEquals(first.dateText.getText().toString(), a.dateText.getText().toString());
	}

	@Test
	public void errorsShowTheirDialogs() throws Exception {
		// Part one: with no server listening the connection fails, and the neutral button of its
		// dialog must close it.
		StandInServers.stop();
		open(backupIntent(), "tok22");
		until(10, "backup screen", () -> app.getString(R.string.failed_connection_1).equals(message(ShadowDialog.getLatestDialog())));
		Dialog error = ShadowDialog.getLatestDialog();
		((AlertDialog) error).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(10);
		assertFalse(error.isShowing());
		close();
		StandInServers.start();
		// Part two: with an empty token the screen must show connection_refused exactly once, hide
		// the progress, and let its worker thread end.
		OnlineBackupActivity refused = open(backupIntent(), "");
		until(10, "backup screen", () -> app.getString(R.string.connection_refused).equals(message(ShadowDialog.getLatestDialog())));
		assertFalse(refused.progressHelper.isProgressShowing());
		until(10, "the refused handshake returns", () -> !refused.workerThread.isAlive());
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> app.getString(R.string.connection_refused).equals(message(d))).count());
		close();
		StandInServers.stop();
		// Part three: a server that accepts the handshake and then answers the next frame with
		// PGCER.
		fake("PGCHSOK", "PGCER");
		// The reader stops after a server error without dying of an uncaught throwable.
		List<Throwable> died = Collections.synchronizedList(new ArrayList<>());
		Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler receives throwables that escape any thread, including the screen's
		// reader, so died collects them.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
		try {
			OnlineBackupActivity a = open(backupIntent(), "tok22");
			until(10, "backup screen", () -> "There was an error in the data transmission.".equals(message(ShadowDialog.getLatestDialog())));
			until(10, "backup screen", () -> !a.progressHelper.isProgressShowing());
			close();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(was);
		}
		assertEquals("[]", died.toString());
		fake.close();
		// Part four: the server answers only the handshake and then closes, which the screen must
		// report as connection_lost.
		fake("PGCHSOK");
		open(backupIntent(), "tok22");
		until(10, "backup screen", () -> app.getString(R.string.connection_lost).equals(message(ShadowDialog.getLatestDialog())));
	}

	/** Diary pages as the entry list keeps them: files data1.mnd... listed in the preferences. */
	private void pages(String... titles) throws Exception {
		// Every file in the files directory is deleted first, so pages from an earlier call or
		// test never linger.
		for (File f : app.getFilesDir().listFiles()) f.delete();
		String list = "";
		for (int i = 0; i < titles.length; i++) {
			try (FileOutputStream out = app.openFileOutput("data" + (i + 1) + ".mnd", Context.MODE_PRIVATE)) {
				// Each page is a date line, a title line and a text line, the layout the entry
				// list reads its titles from.
				out.write(("1 May 2024\n" + titles[i] + "\nText of " + titles[i] + "\n").getBytes("UTF-8"));
			}
			list += "data" + (i + 1) + ".mnd|";
		}
		new PreferencesStore(app).setFilesNames(list);
	}

	private Intent backupIntent() {
		return new Intent(app, OnlineBackupActivity.class);
	}

	/** Starts the backup screen and answers its sign-in with this account's ID token. */
	private OnlineBackupActivity open(Intent intent, String token) {
		// setup() takes the screen to resumed, and by then it must have started the sign-in
		// activity for a result.
		screen = Robolectric.buildActivity(OnlineBackupActivity.class, intent).setup();
		OnlineBackupActivity a = screen.get();
		ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
		// The sign-in request must carry code 9001; receiveResult then answers that request with
		// RESULT_OK and an Intent holding the token.
		assertEquals(9001, signIn.requestCode);
		shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK, signedIn(token, "user@example.com"));
		return a;
	}

	/** The user leaves the screen with Back. */
	private void close() {
		if (screen == null) return;
		screen.get().finish();
		screen.pause().stop().destroy();
		screen = null;
	}

	/**
	 * syncClient can still be null right after the screen opens, so it is checked before its
	 * status is read.
	 */
	private static boolean ready(OnlineBackupActivity a) {
		return a.syncClient != null && a.syncClient.status == ClientStatus.WAITING && !a.progressHelper.isProgressShowing();
	}

	private static void confirm(Activity a, int button, int choice) {
		a.findViewById(button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(choice).performClick();
		idle(10);
	}

	private static String progressText() {
		return shadowOf((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String message(Dialog d) {
		TextView t = d == null ? null : (TextView) d.findViewById(android.R.id.message);
		return t == null ? "" : t.getText().toString();
	}

	private static View lastWindow() {
		List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
		return views.get(views.size() - 1);
	}


	/** A backup server on the backup port that answers each frame with the next reply, then drops the connection. */
	private void fake(String... replies) throws Exception {
		fake = new ServerSocket();
		fake.setReuseAddress(true);
		fake.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9880));
		ServerSocket server = fake;
		Thread t = new Thread(() -> {
			try (Socket s = server.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				for (String reply : replies) {
					int c, n = 0;
					// Reads a frame header: it skips to ']' while collecting decimal digits, so
					// "[12]" gives n = 12, and end of stream ends the thread quietly.
					while ((c = in.read()) != ']') {
						if (c < 0) return;
						if (c >= '0' && c <= '9') n = n * 10 + c - '0';
					}
					// Skips the n-byte body, then replies with the same [length] framing; the
					// length counts chars, which equals bytes only for ASCII replies like these.
					in.readFully(new byte[n]);
					s.getOutputStream().write(("[" + reply.length() + "]" + reply).getBytes("UTF-8"));
				}
				// Waits for one more byte or end of stream before try-with-resources closes the
				// socket, which the client then sees as a dropped connection.
				in.read();
			} catch (Exception e) { /* the test ended */ }
		});
		t.setDaemon(true);
		t.start();
	}
}

/*
 * Runs each diary feature as a user would, through real activities on a Robolectric main looper.
 * Launches are advanced with idle, clicks go to the real views, and results are checked on screen,
 * in the "preferencias" shared preferences and in the page files of the files directory. A page
 * file holds a date line, a title line and the entry text, and st_filesNames lists the page names,
 * each ending in "|". Helpers such as launch and setPassword replay earlier jobs to reach a test's
 * starting state.
 */
package solvinix.mirainikkidiary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.text.*;
import java.util.*;

import solvinix.mirainikkidiary.storage.FileStore;

/** The diary jobs (1-11 of PROJECT.md), each run from its start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class DiaryJobsTest extends AppTest {
	/**
	 * Today's date in the default locale's date format, the first line the app writes into a new
	 * page.
	 */
	private static final String TODAY = DateFormat.getDateInstance().format(new Date());

	/**
	 * Runs after AppTest.hostMedia, so in this class this provider replaces the silent one.
	 */
	@Before
	public void longMusic() {
		// The start music lasts a minute, so it is still playing when looked at.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	// ---- helpers ----
	static Context ctx() { return RuntimeEnvironment.getApplication(); }
	static SharedPreferences prefs() { return ctx().getSharedPreferences("preferencias", Context.MODE_PRIVATE); }
	static String pref(String key) { return prefs().getString(key, null); }
	static <T extends Activity> T start(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }
	static <T extends Activity> T start(Class<T> c) { return start(c, new Intent(ctx(), c)); }
	/**
	 * Pops the next Intent the activity started, or returns null; each call consumes one, so
	 * checking the same start twice fails.
	 */
	static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }
	static void assertStarted(Activity from, Class<?> c) { Intent i = next(from); assertNotNull(i); assertEquals(c.getName(), i.getComponent().getClassName()); }
	static Intent page(String name) { return new Intent(ctx(), MainActivity.class).putExtra("archivo", name); }
	static File file(String name) { return new File(ctx().getFilesDir(), name); }
	static String read(String name) throws Exception { return new String(Files.readAllBytes(file(name).toPath()), "UTF-8"); }
	static void write(String name, String text) throws Exception { FileOutputStream o = new FileOutputStream(file(name)); o.write(text.getBytes("UTF-8")); o.close(); }
	/**
	 * The month is 1-based here and converted to GregorianCalendar's 0-based month, so date(y, 1,
	 * d) falls in January.
	 */
	static String date(int y, int m, int d) { return DateFormat.getDateInstance().format(new GregorianCalendar(y, m - 1, d).getTime()); }
	static String text(View v) { return ((TextView) v).getText().toString(); }
	static void click(Dialog d, int id) { d.findViewById(id).performClick(); }
	/**
	 * idle(0) runs what the click posted to the main looper before the caller checks anything.
	 */
	static void press(AlertDialog d, int which) { d.getButton(which).performClick(); idle(0); }
	static TableLayout table(EntrySelector l) { return l.findViewById(R.id.entryTable); }
	static TableRow row(EntrySelector l, int i) { return (TableRow) table(l).getChildAt(i); }
	static int selectedBg(View row) { return shadowOf(row.getBackground()).getCreatedFromResId(); }

	/** Runs the intro animation of a new launch. */
	static Intro launch() { Intro intro = start(Intro.class); idle(6000); return intro; }

	/** The intro's first launch with a password code set. */
	static void setPassword(String code) {
		Intro intro = launch();
		intro.setPassButton.performClick();
		intro.codeInput.setText(code);
		intro.validateButton.performClick();
		next(intro);
	}

	/** Opens the list's options menu and taps the item with this title. */
	static void menu(EntrySelector list, String title) {
		list.menuButton.performClick();
		idle(100);
		// The options menu opens in a popup window, so its ListView is found inside the
		// application's latest popup, and items are matched by their text.
		ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (items.getAdapter().getItem(i).toString().equals(title)) { items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i)); break; }
		idle(100);
	}


	/** Types into the latest InputDialog, which shows no dead Close button, and taps OK. */
	static void answer(String typed) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertFalse(d.findViewById(R.id.button1).isShown());
		find(d.findViewById(R.id.customizedContent), EditText.class).setText(typed);
		click(d, R.id.button2);
	}

	// ---- jobs ----

	@Test
	public void job1_firstLaunchPlaysAnimationThenOffersPasswordChoice() {
		// Nothing is offered before the animation. At 1500 ms music plays over the background, and
		// by 6000 ms the image is gone and both password choices appear without the intro starting
		// anything.
		Intro intro = start(Intro.class);
		assertFalse(intro.setPassButton.isShown());
		idle(1500);
		assertTrue(intro.music.isPlaying() && intro.backgroundImage.isShown());
		idle(4500);
		assertFalse(intro.backgroundImage.isShown());
		assertTrue(intro.setPassButton.isShown() && intro.noPassButton.isShown());
		assertNull(next(intro));

		new PreferencesStore(ctx()).setStartNoise(false);
		Intro quiet = start(Intro.class);
		idle(1500);
		assertFalse(quiet.music.isPlaying());
	}

	@Test
	public void job2_startWithoutPasswordOpensListAndLaterLaunchesGoStraightThere() {
		Intro intro = launch();
		intro.noPassButton.performClick();
		assertStarted(intro, EntrySelector.class);

		// A later launch goes straight to the list, but only after the animation: nothing is
		// started at 1000 ms, and the list is started by 6000 ms.
		Intro later = start(Intro.class);
		idle(1000);
		assertNull(next(later));
		idle(5000);
		assertStarted(later, EntrySelector.class);
	}

	@Test
	public void job3_passwordIsStoredAndAskedForAtLaterLaunches() {
		Intro intro = launch();
		intro.setPassButton.performClick();
		assertTrue(intro.codeInput.isShown());
		intro.codeInput.setText("4321");
		intro.validateButton.performClick();
		assertStarted(intro, EntrySelector.class);

		Intro later = launch();
		assertTrue(later.codeInput.isShown());
		assertFalse(later.noPassButton.isShown());
		later.codeInput.setText("1111");
		later.validateButton.performClick();
		assertEquals("", text(later.codeInput));
		assertNull(next(later));
		later.codeInput.setText("4321");
		later.validateButton.performClick();
		assertStarted(later, EntrySelector.class);
	}

	@Test
	public void job4_forgottenPasswordQuestionThenRightAnswerResets() {
		setPassword("4321");
		Intro locked = launch();
		locked.forgotPassButton.performClick();
		Intent forgotIntent = next(locked);
		PassForgotAct forgot = start(PassForgotAct.class, forgotIntent);
		assertTrue(forgot.findViewById(R.id.buttonMakeSecurity).isShown());
		// A question with no answer is not saved. Once both are filled, the question is stored,
		// st_nopass becomes "false", and the screen finishes without starting anything.
		forgot.newQuestionInput.setText("First pet?");
		forgot.findViewById(R.id.buttonMakeSecurity).performClick();
		assertNull(pref("st_security_question"));
		forgot.newAnswerInput.setText("Rex");
		forgot.findViewById(R.id.buttonMakeSecurity).performClick();
		assertEquals("First pet?", pref("st_security_question"));
		assertEquals("false", pref("st_nopass"));
		assertTrue(forgot.isFinishing());
		assertNull(next(forgot));

		// Reusing the same Intent now shows the stored question. A wrong answer keeps the
		// protection, while the right one sets st_nopass to "true", shows a toast and restarts the
		// intro, which then opens the list.
		PassForgotAct again = start(PassForgotAct.class, forgotIntent);
		assertEquals("First pet?", text(again.findViewById(R.id.textView4)));
		again.answerInput.setText("Max");
		again.findViewById(R.id.buttonValidate).performClick();
		assertEquals("false", pref("st_nopass"));
		assertNull(next(again));
		again.answerInput.setText("Rex");
		again.findViewById(R.id.buttonValidate).performClick();
		assertEquals("true", pref("st_nopass"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("unprotected"));
		Intent intro = next(again);
		assertEquals(Intro.class.getName(), intro.getComponent().getClassName());
		Intro open = start(Intro.class, intro);
		idle(6000);
		assertStarted(open, EntrySelector.class);
	}

	@Test
	public void job5_newEntriesArePageFilesListedStoredAndOpened() throws Exception {
		EntrySelector list = start(EntrySelector.class);
		// Two taps make two pages, each a date line, "] " as the empty title and an empty text;
		// st_inc_int reads "2" afterwards.
		list.findViewById(R.id.buttonNew).performClick();
		list.findViewById(R.id.buttonNew).performClick();
		assertEquals(TODAY + "\n] \n\n", read("data1.mnd"));
		FileStore store = new FileStore(list);
		store.refreshFileList();
		assertTrue(store.getFileNames().containsAll(Arrays.asList("data1.mnd", "data2.mnd")));
		assertEquals("data1.mnd|data2.mnd|", pref("st_filesNames"));
		assertEquals("2", pref("st_inc_int"));

		// Rewriting data2.mnd gives it a title, so the reloaded list shows an empty title cell for
		// the "] " page and Trip for the other. A tap then opens the editor with the page's name
		// under the "archivo" extra.
		write("data2.mnd", TODAY + "\nTrip\nTo the sea");
		EntrySelector again = start(EntrySelector.class);
		assertEquals(2, table(again).getChildCount());
		assertEquals(TODAY, text(row(again, 0).getChildAt(0)));
		assertEquals("", text(row(again, 0).getChildAt(1)));
		assertEquals("Trip", text(row(again, 1).getChildAt(1)));
		row(again, 1).performClick();
		Intent open = next(again);
		assertEquals("data2.mnd", open.getStringExtra("archivo"));
		MainActivity editor = start(MainActivity.class, open);
		assertEquals("To the sea", text(editor.findViewById(R.id.entryText)));
	}

	@Test
	public void job6_editorSavesTitlesStampsAndWarnsOnBack() throws Exception {
		write("data1.mnd", TODAY + "\n] \nHello");
		MainActivity editor = start(MainActivity.class, page("data1.mnd"));
		EditText entry = editor.findViewById(R.id.entryText);
		ViewGroup ray = editor.findViewById(R.id.ray_menu);
		assertEquals("Hello", text(entry));
		entry.setText("Hello world\nline two");
		entry.setSelection(6, 11);
		// Child 2 of the ray menu replaces the selection, "world" at 6 to 11, with a stamp that
		// begins with today's date.
		ray.getChildAt(2).performClick();
		String stamped = text(entry);
		assertTrue(stamped, stamped.startsWith("Hello " + TODAY + " ") && stamped.endsWith("\nline two") && !stamped.contains("world"));

		// Child 1 opens the title dialog; child 0 saves the date line, the title line and the
		// text.
		ray.getChildAt(1).performClick();
		AlertDialog title = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(title).getView()).setText("Trip");
		press(title, DialogInterface.BUTTON_POSITIVE);
		ray.getChildAt(0).performClick();
		assertEquals("Entry saved", ShadowToast.getTextOfLatestToast());
		assertEquals(TODAY + "\nTrip\n" + stamped, read("data1.mnd"));
		// A second editor on the same page must see the saved text, and saving again with the
		// title unchanged leaves the file as it was.
		MainActivity reopened = start(MainActivity.class, page("data1.mnd"));
		assertEquals(stamped, text(reopened.findViewById(R.id.entryText)));
		ray.getChildAt(1).performClick();
		title = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Trip", text(shadowOf(title).getView()));
		press(title, DialogInterface.BUTTON_POSITIVE);
		ray.getChildAt(0).performClick();
		assertEquals(TODAY + "\nTrip\n" + stamped, read("data1.mnd"));

		// An empty title is saved as "] ". With unsaved changes, child 3 asks before leaving and
		// the negative button keeps the editor open; after a save, child 3 leaves at once.
		ray.getChildAt(1).performClick();
		title = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(title).getView()).setText("");
		press(title, DialogInterface.BUTTON_POSITIVE);
		ray.getChildAt(3).performClick();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(warning.isShowing());
		press(warning, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());
		ray.getChildAt(0).performClick();
		assertEquals(TODAY + "\n] \n" + stamped, read("data1.mnd"));
		ray.getChildAt(3).performClick();
		assertTrue(editor.isFinishing());

		((EditText) reopened.findViewById(R.id.entryText)).setText("changed");
		reopened.onBackPressed();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(reopened.isFinishing());
		assertEquals(TODAY + "\n] \n" + stamped, read("data1.mnd"));

		// A page that can't be written is not reported saved, and back still warns.
		MainActivity failing = start(MainActivity.class, page("data1.mnd"));
		// Replacing the page file with a directory makes every write to it fail.
		assertTrue(file("data1.mnd").delete() && file("data1.mnd").mkdir());
		((EditText) failing.findViewById(R.id.entryText)).setText("not kept");
		((ViewGroup) failing.findViewById(R.id.ray_menu)).getChildAt(0).performClick();
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
		failing.onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(failing.isFinishing());
	}

	@Test
	public void job7_oldEntriesRenderHtmlAndNewOnesOfferTheEntityFix() throws Exception {
		// A page dated before the cutoff shows its markup rendered, so "<b>Old</b> day" reads "Old
		// day".
		write("data1.mnd", date(2016, 10, 29) + "\n] \n<b>Old</b> day");
		MainActivity old = start(MainActivity.class, page("data1.mnd"));
		assertEquals("Old day", text(old.findViewById(R.id.entryText)));

		// A newer page shows entities as typed; button2 of the dialog decodes &#233; to é in the
		// text view.
		write("data2.mnd", TODAY + "\n] \nCaf&#233; time");
		MainActivity fresh = start(MainActivity.class, page("data2.mnd"));
		assertEquals("Caf&#233; time", text(fresh.findViewById(R.id.entryText)));
		Dialog fix = ShadowDialog.getLatestDialog();
		assertEquals("Encoded characters detected", text(fix.findViewById(R.id.dialogTitle)));
		click(fix, R.id.button2);
		assertEquals("Caf\u00e9 time", text(fresh.findViewById(R.id.entryText)));
	}

	@Test
	public void job8_longPressSelectsAndDeleteRemovesTheEntry() throws Exception {
		EntrySelector list = start(EntrySelector.class);
		for (int i = 0; i < 3; i++) list.findViewById(R.id.buttonNew).performClick();
		View bar = list.findViewById(R.id.selectionBar);

		// A long press selects a row and shows the selection bar; a plain tap on another row then
		// clears the selection instead of opening a page.
		assertTrue(row(list, 0).performLongClick());
		idle(0);
		assertTrue(bar.isShown());
		assertEquals(R.drawable.app_background_rounded_selected, selectedBg(row(list, 0)));
		row(list, 1).performClick();
		assertNull(next(list));
		assertFalse(bar.isShown());
		assertEquals(R.drawable.app_background_rounded, selectedBg(row(list, 0)));
		assertTrue(row(list, 0).isLongClickable());

		row(list, 0).performLongClick();
		idle(0);
		list.findViewById(R.id.buttonExitSelection).performClick();
		assertFalse(bar.isShown());
		assertEquals(R.drawable.app_background_rounded, selectedBg(row(list, 0)));

		// Deleting the selected second row removes data2.mnd, its row and its name, so the row now
		// at index 1 opens data3.mnd.
		row(list, 1).performLongClick();
		idle(0);
		list.findViewById(R.id.buttonDelete).performClick();
		assertFalse(file("data2.mnd").exists());
		assertTrue(file("data1.mnd").exists() && file("data3.mnd").exists());
		assertEquals(2, table(list).getChildCount());
		assertEquals("data1.mnd|data3.mnd|", pref("st_filesNames"));
		assertFalse(bar.isShown());
		row(list, 1).performClick();
		assertEquals("data3.mnd", next(list).getStringExtra("archivo"));
	}

	@Test
	public void job9_searchShowsOnlyMatchingRows() throws Exception {
		write("data1.mnd", TODAY + "\nTrip\nA day at the beach");
		write("data2.mnd", TODAY + "\n] \nRain all day");
		write("data3.mnd", TODAY + "\nBeach again\nSun");
		prefs().edit().putString("st_filesNames", "data1.mnd|data2.mnd|data3.mnd|").commit();
		EntrySelector list = start(EntrySelector.class);
		// The field filters as text is typed and ignores case: "beach" matches the text of Trip
		// and the title "Beach again", and clearing it shows every row.
		list.searchField.setText("beach");
		assertTrue(row(list, 0).isShown() && !row(list, 1).isShown() && row(list, 2).isShown());
		list.searchField.setText("");
		assertTrue(row(list, 0).isShown() && row(list, 1).isShown() && row(list, 2).isShown());

		// The search button applies the same filter through an InputDialog, and an empty answer
		// shows every row again.
		list.findViewById(R.id.buttonSearch).performClick();
		answer("rain");
		assertTrue(!row(list, 0).isShown() && row(list, 1).isShown() && !row(list, 2).isShown());
		list.findViewById(R.id.buttonSearch).performClick();
		answer("");
		assertTrue(row(list, 0).isShown() && row(list, 1).isShown() && row(list, 2).isShown());
	}

	@Test
	public void job10_optionsMenuPasswordNoiseFilesAndBackup() throws Exception {
		Intro first = launch();
		first.noPassButton.performClick();
		next(first);
		EntrySelector list = start(EntrySelector.class);
		menu(list, "Change password");
		// A new code is stored in st_co and asked for at the next launch; an empty code removes
		// the request again.
		answer("77");
		assertEquals("77", pref("st_co"));
		Intro asks = launch();
		assertTrue(asks.codeInput.isShown());
		assertNull(next(asks));
		menu(list, "Change password");
		answer("");
		assertStarted(launch(), EntrySelector.class);

		// In the noise dialog, button3 turns the noise off, button1 leaves it unchanged and
		// button2 turns it on, and each state is checked by a new intro.
		menu(list, "App start noise");
		Dialog noise = ShadowDialog.getLatestDialog();
		assertTrue(text(noise.findViewById(R.id.message)).endsWith("ENABLED"));
		click(noise, R.id.button3);
		assertEquals("false", pref("st_start_noise"));
		Intro quiet = start(Intro.class);
		idle(1500);
		assertFalse(quiet.music.isPlaying());
		menu(list, "App start noise");
		click(ShadowDialog.getLatestDialog(), R.id.button1);
		assertEquals("false", pref("st_start_noise"));
		menu(list, "App start noise");
		click(ShadowDialog.getLatestDialog(), R.id.button2);
		Intro loud = start(Intro.class);
		idle(1500);
		assertTrue(loud.music.isPlaying());

		list.findViewById(R.id.buttonNew).performClick();
		// Check files finds data7.mnd, written outside the list, and adds it to the table and to
		// st_filesNames after data1.mnd.
		write("data7.mnd", TODAY + "\nFound\nfrom a backup");
		menu(list, "Check files");
		assertEquals(2, table(list).getChildCount());
		assertEquals("Found", text(row(list, 1).getChildAt(1)));
		assertEquals("data1.mnd|data7.mnd|", pref("st_filesNames"));

		menu(list, "Online backup");
		assertStarted(list, OnlineBackupActivity.class);
	}

	@Test
	public void job11_fortuneShowsNowThenThreeLaterDates() throws Exception {
		EntrySelector list = start(EntrySelector.class);
		// The fortune screen first shows today's date and an opening line. After 3000 ms it shows
		// a text with four increasing dates and at least one string from each of the a_ to e_
		// groups.
		list.findViewById(R.id.buttonFuture).performClick();
		FutureMain future = start(FutureMain.class, next(list));
		TextView shown = future.findViewById(R.id.textView2);
		assertTrue(text(shown).startsWith(TODAY + " "));
		assertTrue(text(shown).contains("The future diary is open."));
		idle(3000);
		String fortune = text(shown);
		List<Date> dates = new ArrayList<>();
		for (String line : fortune.split("\n")) {
			Date d = DateFormat.getDateInstance().parse(line, new ParsePosition(0));
			if (d != null) dates.add(d);
		}
		assertEquals(fortune, 4, dates.size());
		for (int i = 1; i < 4; i++) assertTrue(dates.get(i).after(dates.get(i - 1)));
		for (String part : new String[] {"a_", "b_", "c_", "d_", "e_"}) assertTrue(part, has(future, fortune, part));
	}

	/** Whether the text holds one of the fortune strings whose names start so (a_1, a_2, ...). */
	static boolean has(Context c, String text, String part) {
		// Looks up a_1, a_2, ... until getIdentifier returns 0 for a missing name, so each group
		// may have any length.
		for (int i = 1, id; (id = c.getResources().getIdentifier(part + i, "string", c.getPackageName())) != 0; i++)
			if (text.contains(c.getString(id))) return true;
		return false;
	}

	// ---- rules the jobs rest on ----

	@Test
	public void entriesBefore30Oct2016AreOldAndRenderedAsHtml() throws Exception {
		// Each date is written into the same page and reopened: the three earliest must render the
		// <i> tag away, and the others must keep it as text.
		String[] dates = {date(2015, 12, 31), date(2016, 9, 30), date(2016, 10, 29), date(2016, 10, 30), date(2016, 11, 1), date(2017, 1, 1)};
		boolean[] old = {true, true, true, false, false, false};
		for (int i = 0; i < dates.length; i++) {
			write("data1.mnd", dates[i] + "\n] \n<i>x</i>");
			MainActivity editor = start(MainActivity.class, page("data1.mnd"));
			assertEquals(dates[i], old[i] ? "x" : "<i>x</i>", text(editor.findViewById(R.id.entryText)));
		}
	}
}

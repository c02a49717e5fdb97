/*
 * Drives the online lobby end to end under Robolectric, against the chat and login servers that
 * StandInServers runs inside the test. Each test builds a LobbyTabs through lobby(), which answers
 * the sign-in request with signIn() and then waits in shown() until the main view and the first
 * friend list are ready. Extra chat users are raw Peer sockets that speak the length-prefixed
 * frame protocol. Every lobby and peer is recorded so that leave() can disconnect and close it
 * after each test. Dialogs are read through Robolectric's latest-dialog shadow and clicked by view
 * id.
 */
package solvinix.mirainikkidiary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularimageview.CircularImageView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import ads.InterstitialAds;
import solvinix.mirainikkidiary.network.PrivateMessageModel;
import standin.StandInServers;

/** The online lobby's jobs (12-18, 26), each run as a user runs it against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class LobbyJobsTest extends AppTest {
	/**
	 * Every lobby a test opens, including the one rebuilt after an alias is registered, so that
	 * leave() can disconnect and finish each of them.
	 */
	private final List<LobbyTabs> lobbies = new ArrayList<>();
	/**
	 * Peer sockets that leave() closes after each test, whether or not the test closed them
	 * itself.
	 */
	private final List<Socket> peers = new ArrayList<>();
	/**
	 * The controller of the lobby built last; tests drive its lifecycle, and createAlias reads the
	 * rebuilt activity from it.
	 */
	private ActivityController<LobbyTabs> controller;

	// Started inside the test sandbox (the client's TLS provider is set up there).
	@Before
	public void servers() throws Exception {
		StandInServers.start();
	}

	@AfterClass
	public static void serversDown() { StandInServers.stop(); }

	@After
	public void leave() throws Exception {
		// Lobbies are disconnected before the peer sockets are closed; a lobby whose sign-in never
		// produced a client is only finished.
		for (LobbyTabs t : lobbies) { if (t.networkClient != null) t.networkClient.disconnect(); t.finish(); }
		for (Socket s : peers) s.close();
	}


	/**
	 * Can return a dialog that has already been dismissed, which is why shown() also checks
	 * isShowing().
	 */
	static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

	/** The texts of the dialog on screen, or "" when none shows. */
	static String shown() {
		Dialog d = dialog();
		return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
	}


	/**
	 * Always acts on the most recent dialog, so a test must have just opened the dialog that owns
	 * this id.
	 */
	static void click(int id) { dialog().findViewById(id).performClick(); }

	/** Starts the lobby and signs in with this token (an alias set first on its account, if given). */
	LobbyTabs lobby(String token, String alias) {
		// Setting the alias on the account before the activity starts makes the login answer with
		// it; with null the account has no alias and the alias panel appears.
		if (alias != null) StandInServers.login(token).alias = alias;
		// The device id is written before the activity is built, so anything its creation reads
		// already sees it.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		controller = Robolectric.buildActivity(LobbyTabs.class).setup();
		lobbies.add(controller.get());
		// The email passed in the sign-in result is the token plus a fixed domain;
		// lobbySignInAndLogin checks that it reaches the account field.
		signIn(controller.get(), signedIn(token, token + "@mail.example"));
		return controller.get();
	}

	/** Answers the sign-in the activity asked for; null: the user cancels it. */
	static void signIn(Activity a, Intent answer) {
		// Takes the pending started-for-result request, so each call answers exactly one request;
		// a second call with none pending fails on the null result.
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		// A cancel is sent as RESULT_CANCELED with an empty Intent, the path that lobbyFaults
		// expects to end in "Connection failed".
		shadowOf(a).receiveResult(asked, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer == null ? new Intent() : answer);
	}

	/** Waits for the lobby and its first friend list. */
	static LobbyTabs shown(LobbyTabs t) throws Exception {
		until(15, "lobby shown", () -> t.mainContainer.getVisibility() == View.VISIBLE);
		// The friend list counts as arrived once the contacts fragment stops locking requests, so
		// tests may act on rows only after this.
		until(15, "friend list", () -> !t.uiReferences.getContactsFragment().requestsLocked);
		return t;
	}

	/** A second chat user: a plain socket speaking the chat protocol to the stand-in. */
	final class Peer {
		final Socket s;
		final PrintWriter out;
		final InputStream in;

		Peer(String alias) throws Exception {
			// The alias doubles as the login token, so StandInServers.account(alias) later finds
			// this peer's account.
			StandInServers.login(alias).alias = alias;
			peers.add(s = new Socket("server1.chat-host.example", 9876));
			// The 15 s read timeout makes expect() fail instead of hanging when a frame never
			// arrives.
			s.setSoTimeout(15000);
			// Autoflush makes each println go out at once, so the server sees every send() without
			// an explicit flush.
			out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"), true);
			in = s.getInputStream();
			// Joins the chat under this alias and blocks until the server acknowledges it, so the
			// peer is joined before the constructor returns.
			send("PGCHS" + alias);
			expect("PGCHSOK");
		}

		void send(String line) { out.println(line); }

		/** Reads frames until one starts with prefix, and returns it. */
		String expect(String prefix) throws Exception {
			while (true) {
				// Each frame is a bracket, a decimal length, a closing bracket and that many UTF-8
				// bytes; this first read drops the opening bracket.
				int c = in.read(), n = 0;
				// Accumulates the length digits up to ']'; for "[7]PGCHSOK" n becomes 7, and a
				// stream that ends mid-header throws EOFException.
				while ((c = in.read()) != ']') { if (c < 0) throw new EOFException(); n = n * 10 + c - '0'; }
				byte[] b = new byte[n];
				// DataInputStream keeps no buffer of its own, so wrapping the stream anew for each
				// frame never swallows bytes of the next one.
				new DataInputStream(in).readFully(b);
				String frame = new String(b, "UTF-8");
				// Frames with other prefixes are skipped and lost, so a later expect() cannot see
				// them.
				if (frame.startsWith(prefix)) return frame;
			}
		}
	}

	/**
	 * Contact rows are tagged with their alias; a row that is gone yields null, which rowText
	 * passes on.
	 */
	static View row(ContactsFragment f, String alias) { return f.getView().findViewWithTag(alias); }

	static String rowText(ContactsFragment f, String alias, int id) {
		View r = row(f, alias);
		return r == null ? null : ((TextView) r.findViewById(id)).getText().toString();
	}

	static int border(View row) throws Exception {
		// The border colour is kept only in the image view's private paint, so it is read by
		// reflection; GREEN marks an online friend and BLACK an offline one in the tests below.
		Field f = CircularImageView.class.getDeclaredField("paintBorder");
		f.setAccessible(true);
		return ((Paint) f.get(row.findViewById(R.id.contactImage))).getColor();
	}

	// Job 12: the server check from the entry list's connect button, then connect opens the lobby.
	@Test
	public void serverCheckThenConnect() throws Exception {
		EntrySelector list = Robolectric.buildActivity(EntrySelector.class).setup().get();
		list.findViewById(R.id.buttonConnect).performClick();
		ConnectAct c = Robolectric.buildActivity(ConnectAct.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The progress dialog must already be showing as the activity opens, before the server has
		// answered.
		assertTrue(shown().contains("Connecting to the server..."));
		assertTrue(InterstitialAds.isInitialized());
		until(15, "server ready", () -> c.findViewById(R.id.connectButton).isEnabled());
		// Once the server is ready the progress dialog is gone and no fault dialog has taken its
		// place.
		assertEquals("", shown());
		assertTrue(c.adEverShown);
		assertTrue(((TextView) c.findViewById(R.id.connectStatus)).getText().toString().startsWith("Server ready ("));
		c.findViewById(R.id.connectButton).performClick();
		// The lobby starts asynchronously after the click, so the next started activity is peeked
		// repeatedly rather than taken once.
		until(15, "lobby started", () -> {
			Intent i = shadowOf(c).peekNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(LobbyTabs.class.getName());
		});
	}

	ConnectAct check() throws Exception {
		ConnectAct c = Robolectric.buildActivity(ConnectAct.class).setup().get();
		// Waits for the progress text to go away, then requires connect to stay disabled, which
		// every fault reply must do.
		until(15, "reply", () -> !shown().contains("Connecting"));
		assertFalse(c.findViewById(R.id.connectButton).isEnabled());
		return c;
	}

	// Job 12's other replies: down (BACK returns), maintenance, update required, no server.
	@Test
	public void serverCheckFaults() throws Exception {
		// Each status code set here is answered with the dialog asserted after it; stopping the
		// servers at the end covers the no-reply case.
		StandInServers.setStatusCode(0);
		ConnectAct c = check();
		assertTrue(shown().contains("database server seems to be down"));
		// BACK first dismisses only the dialog; the second BACK, on the activity, finishes it.
		dialog().onBackPressed();
		assertEquals("", shown());
		c.onBackPressed();
		assertTrue(c.isFinishing());
		StandInServers.setStatusCode(2);
		check();
		assertTrue(shown().contains("Maintenance"));
		StandInServers.setStatusCode(1);
		StandInServers.setServerVersion(2);
		check();
		assertTrue(shown().contains("Update required"));
		StandInServers.stop();
		check();
		assertTrue(shown().contains("Could not reach the server"));
	}

	// Jobs 13 and 26: sign-in, login, chat join; the lobby shows the account and alias, has asked for
	// the friend list, and carries the banner.
	@Test
	public void lobbySignInAndLogin() throws Exception {
		LobbyTabs t = shown(lobby("tok-ann", "ann"));
		FragmentLobby profile = t.uiReferences.getLobbyFragment();
		assertEquals("tok-ann@mail.example", profile.accountEditText.getText().toString());
		assertEquals("ann", profile.aliasField.getText().toString());
		assertEquals(View.VISIBLE, t.tabLayout.getVisibility());
		assertEquals(View.GONE, profile.aliasInfoLayout.getVisibility());
		assertTrue(((ViewGroup) t.findViewById(R.id.publicidadLayout)).getChildAt(0) instanceof AdView);
	}

	// Job 13's failures: sign-in fails, login refused, chat server down.
	@Test
	public void lobbyFaults() throws Exception {
		// Built without lobby() so that the sign-in can be cancelled instead of answered.
		controller = Robolectric.buildActivity(LobbyTabs.class).setup();
		signIn(controller.get(), null);
		assertTrue(shown().contains("Connection failed"));
		// An empty token makes the login refuse with both messages, and the lobby's main view
		// stays hidden.
		LobbyTabs t = lobby("", null);
		until(15, "refused", () -> shown().contains("Access denied"));
		assertTrue(shown().contains("No token was sent."));
		assertEquals(View.INVISIBLE, t.mainContainer.getVisibility());
		StandInServers.stop();
		// Restarting the servers with this property set is expected to move the chat listener, so
		// the lobby's chat connection finds nothing; the finally block clears the property and
		// stops the servers either way.
		System.setProperty("standin.chat.port", "9875");
		try {
			servers();
			lobby("tok-dan", "dan");
			until(15, "chat down", () -> shown().contains("Could not reach the server"));
		} finally {
			System.clearProperty("standin.chat.port");
			StandInServers.stop();
		}
		// The login itself can't reach the server: the same failure, not a progress that never ends.
		lobby("tok-eli", "eli");
		until(15, "login down", () -> shown().contains("Could not reach the server"));
	}

	/** A bubble of a message list: its text, side (> right, < left) and the colour its text starts in. */
	static String bubble(LinearLayout list, int i) {
		LinearLayout b = (LinearLayout) list.getChildAt(i);
		Spanned text = (Spanned) ((TextView) b.getChildAt(0)).getText();
		// Takes the last colour span that covers the first character; a bubble whose text has none
		// makes the index throw.
		ForegroundColorSpan[] spans = text.getSpans(0, 1, ForegroundColorSpan.class);
		int gravity = ((LinearLayout.LayoutParams) b.getLayoutParams()).gravity;
		// Right gravity marks the user's own messages; for example black own text gives "amy:hello
		// all >ff000000".
		return text + (gravity == Gravity.RIGHT ? " >" : " <") + Integer.toHexString(spans[spans.length - 1].getForegroundColor());
	}

	// Job 14: public chat by button and keyboard, blank text not sent, bubbles, notices and tags.
	@Test
	public void publicChat() throws Exception {
		LobbyTabs t = shown(lobby("tok-amy", "amy"));
		Peer bob = new Peer("bob");
		// Page 2 of the pager holds the chat fragment.
		t.viewPager.setCurrentItem(2);
		FragmentChat chat = t.uiReferences.getChatFragment();
		chat.messageInput.setText("hello all");
		chat.getView().findViewById(R.id.buttonSend).performClick();
		assertEquals("PGCCHamy:hello all", bob.expect("PGCCH"));
		// Whitespace-only input is clicked too, to show that nothing is sent.
		chat.messageInput.setText("  ");
		chat.getView().findViewById(R.id.buttonSend).performClick();
		chat.messageInput.setText("by keyboard");
		chat.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals("PGCCHamy:by keyboard", bob.expect("PGCCH"));
		bob.send("PGCCHhi amy");
		// The next frame is bob's own: the blank text went nowhere.
		assertEquals("PGCCHbob:hi amy", bob.expect("PGCCH"));
		until(15, "3 bubbles", () -> chat.messagesLayout.getChildCount() == 3);
		// Notices ($) and colour tags (#rrggbb) come from the server only: no alias may hold them.
		chat.appendMessage("$server:restart soon");
		chat.appendMessage("#ff0000mod:welcome");
		chat.appendMessage("bob#2:hi");
		chat.appendMessage("#ff0000$mod:ok");
		LinearLayout l = chat.messagesLayout;
		assertEquals("amy:hello all >ff000000", bubble(l, 0));
		assertEquals("amy:by keyboard >ff000000", bubble(l, 1));
		assertEquals("bob:hi amy <ff000000", bubble(l, 2));
		assertEquals("restart soon <ff888888", bubble(l, 3));
		assertEquals("mod:welcome <ffff0000", bubble(l, 4));
		assertEquals("bob#2:hi <ff000000", bubble(l, 5));
		assertEquals("ok <ff888888", bubble(l, 6));
	}

	// Job 15: rows with pending marks, add contact, requests (blinking button, decline, accept),
	// online status and personal message.
	@Test
	public void friendsAndRequests() throws Exception {
		LobbyTabs t = shown(lobby("tok-eve", "eve"));
		ContactsFragment f = t.uiReferences.getContactsFragment();
		// Page 1 of the pager holds the contacts fragment.
		t.viewPager.setCurrentItem(1);
		Peer rob = new Peer("rob"), cat = new Peer("cat");
		f.getView().findViewById(R.id.add_user_box).performClick();
		// The add-contact dialog hides button1; profileSettings checks that the public-message
		// dialog shows it.
		assertFalse(dialog().findViewById(R.id.button1).isShown());
		find(dialog().getWindow().getDecorView(), EditText.class).setText("rob");
		click(R.id.button2);
		until(15, "pending row", () -> "(Pending)".equals(rowText(f, "rob", R.id.contactAliasStatus)));
		// Drains the friend-list frame that rob is sent when asked, so later expects on rob start
		// after it.
		rob.expect("PGCFL");
		StandInServers.account("rob").publicMessage = "hi there";
		// Status 2 in rob's answer is what turns the pending row into a plain online row, as the
		// next wait shows.
		rob.send("PGCCR{\"alias\":\"eve\",\"status\":2}");
		until(15, "friend online", () -> "".equals(rowText(f, "rob", R.id.contactAliasStatus)) && border(row(f, "rob")) == Color.GREEN);
		assertEquals("hi there", rowText(f, "rob", R.id.contactPersonalMessage));
		View bell = f.getView().findViewById(R.id.user_request_notify_image);
		cat.send("PGCCAeve");
		until(15, "request blinks", () -> bell.getVisibility() == View.VISIBLE && f.notifyBlinkOn);
		// Waiting for the blink to switch off after switching on shows the bell toggles rather
		// than being set once.
		until(15, "blinks back", () -> !f.notifyBlinkOn);
		bell.performClick();
		f.requestsPanel.findViewById(R.id.decline).performClick();
		// Declining sends cat an empty friend list.
		assertEquals("PGCFL[]", cat.expect("PGCFL[]"));
		t.onBackPressed();
		assertEquals(View.GONE, bell.getVisibility());
		cat.send("PGCCAeve");
		until(15, "request again", () -> bell.getVisibility() == View.VISIBLE);
		bell.performClick();
		f.requestsPanel.findViewById(R.id.accept).performClick();
		until(15, "cat friend", () -> "".equals(rowText(f, "cat", R.id.contactAliasStatus)));
		StandInServers.account("rob").publicMessage = "gone fishing";
		rob.s.close();
		until(15, "rob offline", () -> border(row(f, "rob")) == Color.BLACK);
		assertEquals("gone fishing", rowText(f, "rob", R.id.contactPersonalMessage));
		// The request panel is still open, so the bell still blinks until the lobby closes.
		controller.pause().stop().destroy();
		Thread.sleep(100);
		idle(100);
		boolean blink = f.notifyBlinkOn;
		for (int i = 0; i < 12; i++) { Thread.sleep(100); idle(100); assertEquals(blink, f.notifyBlinkOn); }
	}

	/** Makes the peer a friend of the lobby's user: the peer asks, the user accepts in the panel. */
	static void befriend(LobbyTabs t, Peer p, String alias) throws Exception {
		ContactsFragment f = t.uiReferences.getContactsFragment();
		// The request goes to the lobby user's own alias, so this works for whichever lobby is
		// passed.
		p.send("PGCCA" + t.ownAlias);
		View bell = f.getView().findViewById(R.id.user_request_notify_image);
		until(15, "request", () -> bell.getVisibility() == View.VISIBLE);
		bell.performClick();
		f.requestsPanel.findViewById(R.id.accept).performClick();
		// The row is the friend's once its status text is empty, no longer "(Pending)".
		until(15, "friend", () -> "".equals(rowText(f, alias, R.id.contactAliasStatus)));
	}

	// Job 15: private messages (sent, refused when too fast, shown live or counted unread), then
	// the long-press menu's mute and delete.
	@Test
	public void privateMessagesAndMenu() throws Exception {
		LobbyTabs t = shown(lobby("tok-ida", "ida"));
		ContactsFragment f = t.uiReferences.getContactsFragment();
		t.viewPager.setCurrentItem(1);
		Peer jo = new Peer("jo");
		befriend(t, jo, "jo");
		// BACK closes the request panel that befriend left open, so the row can be tapped.
		t.onBackPressed();
		row(f, "jo").findViewById(R.id.contactLinear).performClick();
		View chat = f.getView().findViewById(R.id.contactChatItem);
		EditText input = chat.findViewById(R.id.editText1);
		input.setText("hi jo");
		chat.findViewById(R.id.buttonSend).performClick();
		input.setText("again");
		// The second send comes right after the first, so it is refused; jo's first PGCPM frame
		// carries only "hi jo".
		chat.findViewById(R.id.buttonSend).performClick();
		idle(10);
		assertTrue(shown().contains("You're sending messages too fast."));
		assertEquals("PGCPM{\"sender\":\"ida\",\"receiver\":\"jo\",\"message\":\"hi jo\"}", jo.expect("PGCPM"));
		jo.send("PGCPM{\"receiver\":\"ida\",\"message\":\"hey\"}");
		LinearLayout bubbles = chat.findViewById(R.id.layout_mensajes);
		until(15, "reply shown", () -> bubbles.getChildCount() == 2);
		assertEquals("ida: hi jo >ff000000", bubble(bubbles, 0));
		assertEquals("jo: hey <ff000000", bubble(bubbles, 1));
		// Senders as the server may name them: a '#' that starts no colour, a coloured notice.
		f.displayMessage(new PrivateMessageModel("jo#2", "ida", "hey"), bubbles, chat.findViewById(R.id.scrollMessages));
		f.displayMessage(new PrivateMessageModel("#ff0000$mod", "ida", "hi"), bubbles, chat.findViewById(R.id.scrollMessages));
		until(15, "server senders shown", () -> bubbles.getChildCount() == 4);
		assertEquals("jo#2: hey <ff000000", bubble(bubbles, 2));
		assertEquals("hi <ff888888", bubble(bubbles, 3));
		// With the chat closed, the next message increments the row's unread counter instead of
		// adding a bubble.
		t.onBackPressed();
		jo.send("PGCPM{\"receiver\":\"ida\",\"message\":\"still there?\"}");
		until(15, "unread", () -> "1".equals(rowText(f, "jo", R.id.unreadMessages)));
		assertEquals(View.VISIBLE, row(f, "jo").findViewById(R.id.message_number).getVisibility());
		row(f, "jo").findViewById(R.id.contactLinear).performLongClick();
		f.contactMenu.findViewById(R.id.imageMute).performClick();
		assertEquals("(Muted)", rowText(f, "jo", R.id.contactAliasStatus));
		assertTrue(f.mutedAliases.contains("jo"));
		row(f, "jo").findViewById(R.id.contactLinear).performLongClick();
		f.contactMenu.findViewById(R.id.imageTrash).performClick();
		// The row shows "(Deleting)" at once and disappears only after the server replies, and jo
		// is sent an empty list.
		assertEquals("(Deleting)", rowText(f, "jo", R.id.contactAliasStatus));
		until(15, "deleted", () -> row(f, "jo") == null);
		assertEquals("PGCFL[]", jo.expect("PGCFL[]"));
	}

	// Jobs 13 and 16: an account with no alias gets the alias panel and locked tabs; creating the
	// alias: invalid, taken, free, confirm, register, log in again.
	@Test
	public void createAlias() throws Exception {
		LobbyTabs t = lobby("tok-new", null);
		FragmentLobby profile = t.uiReferences.getLobbyFragment();
		until(15, "alias panel", () -> profile.aliasInfoLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, t.tabLayout.getVisibility());
		// Another account holds "Taken1", so checking "taken1" shows the check ignores letter
		// case.
		StandInServers.login("tok-old").alias = "Taken1";
		t.findViewById(R.id.buttonCreateAlias).performClick();
		profile.aliasInput.setText("no!");
		click(android.R.id.button1);
		assertTrue(shown().contains("This alias is not valid."));
		profile.aliasInput.setText("taken1");
		click(android.R.id.button1);
		until(15, "taken", () -> shown().contains("This alias is already taken."));
		profile.aliasInput.setText("newbie");
		click(android.R.id.button1);
		until(15, "free", () -> shown().contains("This alias is available."));
		click(android.R.id.button1);
		until(15, "registered", () -> shown().contains("Your alias is registered."));
		assertEquals("newbie", StandInServers.account("tok-new").alias);
		// Confirming the registered alias makes the controller return a new activity, which is
		// added to lobbies for teardown and signed in again.
		click(android.R.id.button1);
		idle(10);
		LobbyTabs again = controller.get();
		assertNotSame(t, again);
		lobbies.add(again);
		signIn(again, signedIn("tok-new", "tok-new@mail.example"));
		shown(again);
		assertEquals("newbie", again.uiReferences.getLobbyFragment().aliasField.getText().toString());
		// The check, then the registration, while the server can't be reached: the dialog says so and
		// enables what the request disabled, and the retry works once the server is back.
		again.exitLobby();
		LobbyTabs other = lobby("tok-two", null);
		FragmentLobby p = other.uiReferences.getLobbyFragment();
		until(15, "alias panel", () -> p.aliasInfoLayout.getVisibility() == View.VISIBLE);
		other.findViewById(R.id.buttonCreateAlias).performClick();
		TextView message = p.aliasDialog.findViewById(android.R.id.message);
		View ok = p.aliasDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		p.aliasInput.setText("second");
		// The first pass fails the availability check, the second the registration; only after a
		// failed check is the input enabled again, while after a failed registration it stays
		// disabled and OK is re-enabled in both cases.
		for (String done : new String[] {"This alias is available.", "Your alias is registered."}) {
			StandInServers.stop();
			ok.performClick();
			until(15, "failed", () -> message.getText().toString().contains("Could not reach the server"));
			assertTrue(ok.isEnabled());
			assertEquals(done.startsWith("This"), p.aliasInput.isEnabled());
			servers();
			// The token is logged in again on the servers just started, before the retry.
			StandInServers.login("tok-two");
			ok.performClick();
			until(15, done, () -> message.getText().toString().startsWith(done));
		}
	}

	// Job 16: public message, location protection, colour theme (kept for the next lobby), avatar.
	@Test
	public void profileSettings() throws Exception {
		LobbyTabs t = shown(lobby("tok-liz", "liz"));
		until(15, "avatar", () -> ((android.widget.ImageView) t.findViewById(R.id.imageViewIcon)).getDrawable() != null);
		t.findViewById(R.id.publicmessage).performClick();
		// Unlike the add-contact dialog, this one shows button1.
		assertTrue(dialog().findViewById(R.id.button1).isShown());
		find(dialog().getWindow().getDecorView(), EditText.class).setText("out for lunch");
		click(R.id.button2);
		until(15, "saved", () -> "Public message saved!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("out for lunch", StandInServers.account("tok-liz").publicMessage);
		t.findViewById(R.id.positiondeviation).performClick();
		idle(10);
		assertTrue(shown().contains("Location protection is OFF"));
		// Choosing button2 on the OFF dialog leaves the activity reporting paused; button3 on the
		// ON dialog clears it.
		click(R.id.button2);
		assertTrue(t.isPaused());
		t.findViewById(R.id.positiondeviation).performClick();
		idle(10);
		assertTrue(shown().contains("Location protection is ON"));
		click(R.id.button3);
		assertFalse(t.isPaused());
		t.findViewById(R.id.colorPalette).performClick();
		click(R.id.pink);
		click(R.id.button2);
		assertEquals("", shown());
		// A new lobby built after the choice resolves colorPrimary to the chosen colour, so the
		// theme is kept between lobbies.
		LobbyTabs next = Robolectric.buildActivity(LobbyTabs.class).setup().get();
		TypedValue primary = new TypedValue();
		next.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
		assertEquals(0xFFEC407A, primary.data);
	}

	// Job 17: a server notice shows in the server alert dialog.
	@Test
	public void serverNotice() throws Exception {
		shown(lobby("tok-sam", "sam"));
		// The notice is pushed by the chat server unprompted, and the alert shows its title and
		// text on two lines.
		StandInServers.chat().notice("Restart at noon");
		until(15, "alert", () -> shown().contains("Server alert\nRestart at noon"));
		click(R.id.button2);
		assertEquals("", shown());
	}

	// Job 18: back on the friend list closes the request panel, the chat, the menu; then the quit
	// dialog: No stays, Yes disconnects and returns to the entry list.
	@Test
	public void backAndQuit() throws Exception {
		LobbyTabs t = shown(lobby("tok-kim", "kim"));
		ContactsFragment f = t.uiReferences.getContactsFragment();
		t.viewPager.setCurrentItem(1);
		befriend(t, new Peer("lee"), "lee");
		// Each BACK closes only the innermost open layer: request panel, then the private chat,
		// then the contact menu, with no dialog yet.
		t.onBackPressed();
		assertNull(f.requestsPanel);
		row(f, "lee").findViewById(R.id.contactLinear).performClick();
		t.onBackPressed();
		assertNull(f.getView().findViewById(R.id.contactChatItem));
		row(f, "lee").findViewById(R.id.contactLinear).performLongClick();
		t.onBackPressed();
		assertNull(f.getView().findViewById(R.id.menuLayoutContainer));
		assertEquals("", shown());
		t.onBackPressed();
		idle(10);
		assertTrue(shown().contains("Leave the lobby?"));
		// button3 is No: the dialog goes and the lobby stays.
		click(R.id.button3);
		assertEquals("", shown());
		assertFalse(t.isFinishing());
		t.onBackPressed();
		idle(10);
		// button2 is Yes: the socket closes, the lobby finishes and the entry list starts.
		click(R.id.button2);
		assertTrue(t.networkClient.isSocketClosed());
		assertTrue(t.isFinishing());
		assertEquals(EntrySelector.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
	}

	// Job 18: leaving the app with the socket open closes it after the timeout, unless the user
	// returns first.
	@Test
	public void leavingClosesAfterTimeout() throws Exception {
		LobbyTabs t = shown(lobby("tok-max", "max"));
		// The private timeout is shortened by reflection so the test waits well under a second.
		Field timeout = LobbyTabs.class.getDeclaredField("timeoutMillis");
		timeout.setAccessible(true);
		timeout.setInt(t, 300);
		controller.pause();
		// Returning before the timeout must cancel the close: after 1 s, over three times the
		// timeout, the socket is still open.
		controller.resume();
		Thread.sleep(1000);
		assertFalse(t.networkClient.isSocketClosed());
		controller.pause();
		until(15, "closed", () -> t.networkClient.isSocketClosed());
	}
}

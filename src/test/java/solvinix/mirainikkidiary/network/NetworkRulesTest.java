/*
 * Checks the chat client's byte-level rules: Packet splitting frames by their byte length,
 * SocketReader turning chunked reads into whole messages, and the dispatcher skipping unreadable
 * messages and reporting a refused join. Reads are fed through reads, an InputStream that hands
 * out chunks the test chooses, so every cut point is fixed. Messages land in
 * SocketClient.messageQueue, which is static and so shared by all clients and tests, and the tests
 * clear it before and after use. StandInServers starts before each test and stops once after the
 * class.
 */
package solvinix.mirainikkidiary.network;

import static org.junit.Assert.*;

import android.app.Dialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import solvinix.mirainikkidiary.AppTest;
import solvinix.mirainikkidiary.LobbyTabs;
import standin.StandInServers;

/** The chat client's own rules the lobby jobs rest on: framing, split reads, routing. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest extends AppTest {
	// The chat client connects on construction, so the stand-in chat server is its peer here.
	@Before
	public void servers() throws Exception {
		StandInServers.start();
	}

	@AfterClass
	public static void serversDown() { StandInServers.stop(); }

	/**
	 * UTF-8 both ways, so é is two bytes; every frame length below counts bytes, not characters.
	 */
	static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

	static String text(byte[] b) { return new String(b, StandardCharsets.UTF_8); }

	/** An input stream whose reads return these chunks, one each, then the end. */
	static InputStream reads(byte[]... chunks) {
		Iterator<byte[]> it = Arrays.asList(chunks).iterator();
		return new InputStream() {
			// Any one-byte read throws, so the code under test must read into arrays.
			@Override public int read() { throw new UnsupportedOperationException(); }
			@Override public int read(byte[] b, int off, int len) {
				// Each array read returns exactly one chunk and then -1, so read boundaries are
				// exactly the test's cuts.
				if (!it.hasNext()) return -1;
				byte[] c = it.next();
				System.arraycopy(c, 0, b, off, c.length);
				return c.length;
			}
		};
	}

	// A frame's length counts bytes: a frame cut inside a two-byte character is complete only with
	// its last byte, and the bytes after it are kept as the start of the next frame.
	@Test
	public void packetFraming() {
		// 16 bytes: the 4-byte [12] header and a 12-byte payload, since PGCCHbob:h is 10 bytes and
		// é is two.
		byte[] frame = bytes("[12]PGCCHbob:hé");
		// The first 15 bytes stop between the two bytes of é, one payload byte short.
		Packet p = new Packet(Arrays.copyOf(frame, 15));
		assertFalse(p.isComplete());
		byte[] rest = bytes(" [5]PGCFL");
		// The leading space is swapped for é's last byte, so the appended data ends frame one and
		// then holds all of [5]PGCFL.
		rest[0] = frame[15];
		p.appendData(rest);
		assertTrue(p.isComplete());
		assertEquals("PGCCHbob:hé", text(p.payload));
		assertEquals("[5]PGCFL", text(p.remainder));
		assertTrue(Packet.isPacketStart(p.remainder));
		assertFalse(Packet.isPacketStart(bytes("PGCFL")));
	}

	// The chat reader queues each whole payload in order, whatever the reads cut: inside a
	// character, after one frame and a part of the next, inside a payload.
	@Test
	public void readerJoinsSplitFrames() throws Exception {
		// Its reader is replaced below, so the messages come from the chunks, not from the server.
		SocketClient c = new SocketClient(new UiReferences());
		byte[] all = bytes("[12]PGCCHbob:hé[5]PGCFL[6]PGCSMx");
		// The 33 bytes are cut at 15, inside é, and at 29, after [5]PGCFL and the [6]PG start of
		// the third frame, leaving CSMx for the last read.
		c.reader = new DataInputStream(reads(Arrays.copyOfRange(all, 0, 15), Arrays.copyOfRange(all, 15, 29), Arrays.copyOfRange(all, 29, 33)));
		SocketClient.messageQueue.clear();
		// run() on this thread returns once the stream gives -1, so the queue is complete when it
		// is read.
		new SocketReader(c).run();
		List<String> got = new ArrayList<>();
		for (Message m : SocketClient.messageQueue) got.add(m.text);
		assertEquals(Arrays.asList("PGCCHbob:hé", "PGCFL", "PGCSMx"), got);
		SocketClient.messageQueue.clear();
		c.disconnect();
	}

	// The dispatcher passes over a frame without the PGC header and one whose JSON is cut off, and
	// goes on; a refused channel join (the stand-in refuses a token no login made) shows the
	// refused dialog and returns false.
	@Test
	public void dispatcherSkipsForeignFramesAndReportsRefusedJoin() throws Exception {
		// A live LobbyTabs gives the client a screen to show its dialog on.
		LobbyTabs tabs = Robolectric.buildActivity(LobbyTabs.class).setup().get();
		UiReferences ui = new UiReferences();
		ui.setLobbyTabs(tabs);
		SocketClient c = new SocketClient(ui);
		c.startThreads();
		// notify needs the queue's monitor and wakes a thread waiting on it, if one is, after both
		// messages are in.
		synchronized (SocketClient.messageQueue) {
			// HELLO lacks the PGC header; the next message has the header but its JSON is cut off
			// mid-object.
			SocketClient.messageQueue.add(new Message("HELLO"));
			SocketClient.messageQueue.add(new Message("PGCOS{\"alias\":\"bob\","));
			SocketClient.messageQueue.notify();
		}
		// A one-element array lets the lambda write the result; null means joinChannel has not
		// returned.
		Boolean[] joined = {null};
		// Run off this thread so the test can keep polling for the dialog while the join is
		// pending.
		Thread join = new Thread(() -> joined[0] = c.joinChannel("no-login-token"));
		join.start();
		until(15, "the refused dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("The server refused the connection.");
		});
		// Waits at most 5 seconds; if joinChannel is still running, joined[0] stays null and the
		// assert fails instead of hanging.
		join.join(5000);
		assertEquals(false, joined[0]);
		assertFalse(c.authorized);
		c.disconnect();
		tabs.finish();
	}
}

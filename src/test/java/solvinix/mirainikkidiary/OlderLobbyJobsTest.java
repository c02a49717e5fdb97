/*
 * Covers the older lobby activity with its live map, its sliding chat pane and menu, and the
 * separate GPS screen. The map test plays the other lobby user through a raw line-based socket: it
 * reads this device's location updates with update() and sends its own, which move a marker whose
 * colour is read by reflection in color(). fix() feeds GPS fixes through the shadow
 * LocationManager and then idles the looper so listeners run. The servers are started only by the
 * map test and stopped after every test.
 */
package solvinix.mirainikkidiary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.Socket;

import solvinix.mirainikkidiary.network.MapMarker;
import solvinix.mirainikkidiary.network.MarkerState;
import standin.StandInServers;

/** Jobs 23-25: the older lobby with its live map, its chat pane and menu, and the GPS screen. */
@RunWith(RobolectricTestRunner.class)
public class OlderLobbyJobsTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	@After
	public void stopServers() {
		StandInServers.stop();
	}

	@Test
	public void lobbyMapShowsUsersAndTheirLiveLocations() throws Exception {
		StandInServers.start();
		// The other user is in the lobby already, with a location.
		Socket other = new Socket("127.0.0.1", 9877);
		other.setSoTimeout(10000);
		PrintWriter toServer = new PrintWriter(new OutputStreamWriter(other.getOutputStream(), "UTF-8"), true);
		BufferedReader fromServer = new BufferedReader(new InputStreamReader(other.getInputStream(), "UTF-8"));
		// The other user asks for the map list first and must get the empty-list reply before it
		// sends its location, as longitude then latitude.
		toServer.println("PGCGML|");
		assertEquals("PGCGML]", fromServer.readLine());
		toServer.println("PGCGMU-3.7|40.4|");

		// With deviation on, every location this device sends is shifted, which assertOffset
		// checks below.
		app.getSharedPreferences("netPrefs", 0).edit().putString("deviate", "true").commit();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ActivityController<LobbyAct> controller = Robolectric.buildActivity(LobbyAct.class).setup().windowFocusChanged(true);
		LobbyAct lobby = controller.get();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		ShadowActivity.IntentForResult[] signIn = new ShadowActivity.IntentForResult[1];
		// The sign-in request, with the request code asserted below, shows the map has loaded; the
		// progress dialog is gone once the looper runs.
		until(5, "map", () -> (signIn[0] = shadowOf(lobby).getNextStartedActivityForResult()) != null);
		assertEquals(9001, signIn[0].requestCode);
		idle(10);
		assertFalse(progress.isShowing());

		lobby.findViewById(R.id.buttonMaps).performClick();
		idle(100);
		LobbyMapFragment map = (LobbyMapFragment) lobby.getFragmentManager().findFragmentById(R.id.fragmentMain);
		assertEquals("Deus", map.deusMarker.getTitle());
		until(5, "map", () -> !lobby.progressHelpers.isEmpty());
		Dialog gpsCheck = ShadowDialog.getLatestDialog();
		assertTrue(gpsCheck.isShowing());
		// A fix with accuracy 300 is not used: after ten seconds of looper time no connection is
		// open; the accuracy-20 fix that follows opens it and closes the GPS-check dialog.
		fix(139.7, 35.6, 300);
		for (int i = 0; i < 10; i++) { idle(1000); Thread.sleep(30); }
		assertNull(map.connection);
		fix(139.71, 35.6, 20);
		until(5, "map", () -> LobbyMapFragment.markers.size() == 1);
		assertFalse(gpsCheck.isShowing());
		Marker otherMarker = LobbyMapFragment.markers.get(0);
		assertEquals(40.4, otherMarker.getPosition().latitude, 0);
		assertEquals(-3.7, otherMarker.getPosition().longitude, 0);

		// This device's locations reach the other user, off by a fixed 0.0005 to 0.0009 degrees (deviation on).
		double[] sent = update(fromServer);
		// The offsets on each axis fall between 0.0005 and 0.0009 degrees.
		assertOffset(sent[0] - 139.71);
		assertOffset(sent[1] - 35.6);
		idle(10000);
		fix(139.72, 35.6, 20);
		double[] next = update(fromServer);
		// The next fix moves 0.01 degrees east and the sent values move by exactly that, so the
		// same offset is kept between updates.
		assertEquals(0.01, next[0] - sent[0], 1e-6);
		assertEquals(sent[1], next[1], 1e-6);

		MapMarker otherUser = LobbyMapFragment.contacts.get(0);
		assertEquals(MarkerState.COLOR_RED, color(otherUser));
		toServer.println("PGCGMU-3.8|40.5|");
		until(5, "map", () -> otherMarker.getPosition().latitude == 40.5);
		assertEquals(-3.8, otherMarker.getPosition().longitude, 0);
		// A moved user turns yellow and goes back to red after more than 15 s, as the elapsed time
		// checked below proves.
		assertEquals(MarkerState.COLOR_YELLOW, color(otherUser));
		long moved = System.nanoTime();
		until(30, "map", () -> color(otherUser) == MarkerState.COLOR_RED);
		assertTrue(System.nanoTime() - moved > 15_000_000_000L);

		GoogleMap googleMap = map.googleMap;
		// Clicking the marker, the map and the marker again leaves zoom 0; only the next marker
		// click zooms and recentres to the asserted values.
		googleMap.clickMarker(map.deusMarker);
		googleMap.clickMap(new LatLng(1, 1));
		googleMap.clickMarker(map.deusMarker);
		assertEquals(0, googleMap.getCameraPosition().zoom, 0);
		googleMap.clickMarker(map.deusMarker);
		assertEquals(10.5, googleMap.getCameraPosition().zoom, 0);
		assertEquals(-10.488392, googleMap.getCameraPosition().target.latitude, 0);
		controller.pause().stop().destroy();
		// An update the network had read before the lobby closed finds no screen to move a marker on.
		map.updateContactLocation(-3.9, 40.6, "", "");
		other.close();
	}

	@Test
	public void lobbyChatPaneAndMenu() {
		LobbyAct lobby = Robolectric.buildActivity(LobbyAct.class).setup().get();
		FragmentChat chat = lobby.chatFragment;
		// The input stays disabled until the chat button opens the sliding pane.
		assertFalse(chat.messageInput.isEnabled());
		lobby.findViewById(R.id.buttonChat).performClick();
		idle(1000);
		assertTrue(lobby.slidingPane.isShown());
		assertTrue(chat.messageInput.isEnabled());

		// Choosing chatoff twice hides both the message list and the write bar, then shows them
		// again.
		menu(lobby, R.id.chatoff);
		assertEquals(View.INVISIBLE, chat.messagesLayout.getVisibility());
		assertEquals(View.INVISIBLE, chat.writeLayout.getVisibility());
		menu(lobby, R.id.chatoff);
		assertEquals(View.VISIBLE, chat.messagesLayout.getVisibility());
		assertEquals(View.VISIBLE, chat.writeLayout.getVisibility());
		menu(lobby, R.id.helpguide);
		assertEquals(lobby.getString(R.string.help_guide), dialogTitle());
		menu(lobby, R.id.twitter);
		Intent link = shadowOf(lobby).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://twitter.com/example_studio", link.getDataString());

		// BACK opens the leave-server dialog rather than finishing the activity.
		lobby.onBackPressed();
		idle(100);
		assertEquals(lobby.getString(R.string.leave_server), dialogTitle());
		assertFalse(lobby.isFinishing());
	}

	@Test
	public void gpsScreenToastsFixesAndProviderChanges() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ActivityController<LocationAct> gps = Robolectric.buildActivity(LocationAct.class).setup();
		fix(-3.7, 40.4, 20);
		assertEquals("Latitude: 40.4 Longitude: -3.7", ShadowToast.getTextOfLatestToast());
		// Three seconds of looper time pass before each further fix; every accepted fix shows its
		// latitude and longitude in a toast.
		idle(3000);
		fix(-3.6, 40.5, 20);
		assertEquals("Latitude: 40.5 Longitude: -3.6", ShadowToast.getTextOfLatestToast());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		idle(100);
		assertEquals("Gps turned off ", ShadowToast.getTextOfLatestToast());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		idle(100);
		assertEquals("Gps turned on ", ShadowToast.getTextOfLatestToast());
		// Once the screen is left, fixes no longer reach it.
		gps.pause().stop().destroy();
		idle(3000);
		fix(-3.5, 40.6, 20);
		assertEquals("Gps turned on ", ShadowToast.getTextOfLatestToast());
	}

	/** The device reports a GPS fix. */
	private void fix(double lon, double lat, float accuracy) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(lon);
		fix.setLatitude(lat);
		fix.setAccuracy(accuracy);
		fix.setTime(System.currentTimeMillis());
		// Both wall-clock time and elapsed-realtime are set so the fix looks current to the
		// receiving code.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations).simulateLocation(fix);
		idle(100);
	}

	/** Opens the lobby's menu and taps the item with this id. */
	private static void menu(LobbyAct lobby, int id) {
		lobby.menuButton.performClick();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < list.getCount(); i++)
			if (((MenuItem) list.getItemAtPosition(i)).getItemId() == id) list.performItemClick(null, i, i);
		idle(100);
	}

	private static String dialogTitle() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Fails the test if the latest dialog is not showing before its title is read.
		return ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString();
	}

	/** The longitude and latitude of the next location update the other user gets. */
	private static double[] update(BufferedReader fromServer) throws IOException {
		String line = fromServer.readLine();
		assertTrue(line, line.startsWith("PGCGMU"));
		// A line such as "PGCGMU139.7105|35.6007|" gives "139.7105" and "35.6007"; split drops the
		// trailing empty field.
		String[] fields = line.substring(6).split("\\|");
		return new double[] {Double.parseDouble(fields[0]), Double.parseDouble(fields[1])};
	}

	private static void assertOffset(double offset) {
		// The bounds sit just outside 0.0005 and 0.0009 to allow for floating-point error; 0.0007
		// passes and 0.0004 fails.
		assertTrue("offset " + offset, Math.abs(offset) > 0.00049 && Math.abs(offset) < 0.00091);
	}

	/** The marker colour the app keeps for a user on the map. */
	private static int color(MapMarker user) {
		try {
			// The colour lives only in the private colorState field, so it is read by reflection,
			// and any reflection failure becomes an AssertionError.
			Field state = MapMarker.class.getDeclaredField("colorState");
			state.setAccessible(true);
			return state.getInt(user);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

}

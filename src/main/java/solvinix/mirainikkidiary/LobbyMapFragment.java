package solvinix.mirainikkidiary;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Timer;

import solvinix.mirainikkidiary.network.MapMarker;
import solvinix.mirainikkidiary.network.MapsClient;

/**
 * Map tab: shows lobby contacts as markers and, once a usable fix exists, sends this device's
 * position through MapsClient.
 */
public final class LobbyMapFragment extends Fragment implements com.google.android.gms.common.api.l,
        com.google.android.gms.common.api.m, com.google.android.gms.location.d_2, com.google.android.gms.maps.k {

    /**
     * Values fed to locationRequest in onCreateView; smallestDisplacement is cast to float there.
     */
    private static int LOCATION_INTERVAL = 10000;
    private static int LOCATION_FASTEST_INTERVAL = 5000;
    private static int smallestDisplacement = 5;
    /**
     * Static, so shared by every instance and kept beyond one; onDestroy clears both. They are
     * appended together, so index i refers to the same contact in each.
     */
    public static ArrayList<MapMarker> contacts = new ArrayList<>();
    public static ArrayList<com.google.android.gms.maps.model.c_2> markers = new ArrayList<>();
    private MapView mapView;
    com.google.android.gms.maps.b_2 googleMap;
    private com.google.android.gms.common.api.j googleApiClient;
    private LocationRequest locationRequest;
    Location currentLocation;
    /**
     * Period in ms of LocationUpdateTask, so 50 ms means 20 runs a second; a message goes out only
     * when the Location object changes.
     */
    int timerPeriod = 50;
    Timer locationTimer;
    Location lastUpdateLocation;
    /**
     * A fix counts only below maxAccuracy; start-up also needs it above accuracyFloor, so between
     * 5 and 200.
     */
    double maxAccuracy = 200;
    double accuracyFloor = 5;
    com.google.android.gms.maps.model.c_2 deusMarker;
    private boolean locationRequested = true;
    Activity activity;
    public MapsClient connection;
    /**
     * Titles of the last two marker taps, used to spot a double tap; reset after a match or a map
     * tap.
     */
    String[] selectedMarkerTitles = new String[2];
    LobbyMapFragment selfRef = this;
    /**
     * updateContactLocation posts updates only while this is true.
     */
    public boolean mapReady = false;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    } //onActivityCreated

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_lobby_maps, container, false);
        mapView = (MapView) rootView.findViewById(R.id.mapView);
        mapView.a(savedInstanceState);
        mapView.a();
        // Filled before any marker tap, because MarkerClickListener calls equals on these entries.
        selectedMarkerTitles[0] = "";
        selectedMarkerTitles[1] = "";

        try {
            com.google.android.gms.maps.j.a(this.getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapView.a(this);

        // Built once; a recreated view reuses the existing client.
        if (googleApiClient == null) {
            googleApiClient = new com.google.android.gms.common.api.k(this.getActivity())
                    .a((com.google.android.gms.common.api.l) this)
                    .a((com.google.android.gms.common.api.m) this)
                    .a(com.google.android.gms.location.e.a)
                    .b();
        } //if googleApiClient null

        locationRequest = new LocationRequest();
        locationRequest.a((long) LOCATION_INTERVAL);
        locationRequest.b(LOCATION_FASTEST_INTERVAL);
        locationRequest.a(100);
        locationRequest.a((float)smallestDisplacement);

        // Runs on its own thread because start-up sleeps in a loop until a usable fix arrives.
        Thread locationStarter = new Thread(new LocationStartRunnable(this));
        locationStarter.start();

        return rootView;
    } //onCreateView

    @Override
    public final void onStart() {
        googleApiClient.e();
        super.onStart();
    } //onStart

    @Override
    public final void onStop() {
        googleApiClient.g();
        super.onStop();
    } //onStop

    /**
     * May be called off the UI thread; the marker is dropped when the fragment has no activity.
     */
    public final void addContactMarker(MapMarker contact) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new AddContactMarkerRunnable(this, contact));
        }
    } //addContactMarker

    public final void updateContactLocation(double latitude, double longitude,
                                            String username, String factionName) {
        if(mapReady) getActivity().runOnUiThread(new UpdateContactLocationRunnable(this, username, longitude, latitude, factionName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        mapView.a();
    } //onResume

    @Override
    public final void onPause() {
        super.onPause();
        mapView.b();
    } //onPause

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Static lists are cleared so that a later instance starts empty.
        contacts.clear();
        markers.clear();
        if(connection !=null) {
            connection.closeConnection();
        }
        if(locationTimer != null) {
            locationTimer.cancel();
            locationTimer.purge();
        }

        if(mapView!=null) {
            mapView.c();
        }

        if (googleApiClient != null && googleApiClient.i()) {
            com.google.android.gms.location.e.b.a(googleApiClient, this);
        }

        if (googleApiClient != null && googleApiClient.i()) {
            googleApiClient.g();
        }

        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer.purge();
            locationTimer = null;
        }
    } //onDestroy

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        mapView.d();
    } //onLowMemory

    @Override
    public final void a(@NonNull ConnectionResult connectionResult) {

    } //onConnectionFailed

    @Override
    public final void a(@Nullable Bundle bundle) {
        if (locationRequested) {
            com.google.android.gms.location.e.b.a(googleApiClient, locationRequest, this);
        } //if locationRequested
    } //onConnected

    @Override
    public final void a(int i) {

    } //onConnectionSuspended

    /**
     * Only stores the fix; LocationUpdateTask decides when to send it.
     */
    @Override
    public final void a(Location location) {
        currentLocation = location;
    } //onLocationChanged

    @Override
    public final void a(com.google.android.gms.maps.b_2 googleMap) {
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.deus);
        // The icon is scaled to 150x110 px without filtering.
        Bitmap scaledIcon = Bitmap.createScaledBitmap(b, 150, 110, false);
        this.googleMap = googleMap;
        this.googleMap.a(true);
        this.googleMap.a().a(true);
        deusMarker = this.googleMap.a(new MarkerOptions().a(new LatLng(-10.488392, 105.628356)).a("Deus").b(getString(R.string.deus_seen))
                .a(com.google.android.gms.common.internal.c_2.a(scaledIcon)));

        this.googleMap.a(new MarkerClickListener(this));
        this.googleMap.a(new MapClickListener(this));
    } //onMapReady
}

/*
 * Shows the lobby map and keeps this device's position flowing to the lobby server. onCreateView
 * sets up the MapView, the location client and the request, then starts LocationStartRunnable on
 * its own thread. That thread waits for currentLocation, filled by onLocationChanged once
 * onConnected has requested updates, then opens the MapsClient connection and schedules
 * LocationUpdateTask on locationTimer. Contacts reach the map through addContactMarker and
 * updateContactLocation, whose UI-thread runnables use googleMap and the static contacts and
 * markers lists. onDestroy clears those lists and shuts down the connection, timer, map and
 * location client.
 */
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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Timer;

import solvinix.mirainikkidiary.network.MapMarker;
import solvinix.mirainikkidiary.network.MapsClient;

public final class LobbyMapFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, LocationListener, OnMapReadyCallback {

    /**
     * Values fed to locationRequest in onCreateView.
     */
    private static int LOCATION_INTERVAL = 10000;
    private static int LOCATION_FASTEST_INTERVAL = 5000;
    /**
     * Metres a fix must move before a new update is delivered.
     */
    private static int smallestDisplacement = 5;
    /**
     * Static, so the lists are shared by every instance and outlive a fragment until onDestroy
     * clears them.
     */
    public static ArrayList<MapMarker> contacts = new ArrayList<>();
    public static ArrayList<Marker> markers = new ArrayList<>();
    private MapView mapView;
    /**
     * Set in onMapReady; the marker runnables add and move markers through it.
     */
    GoogleMap googleMap;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * Written by onLocationChanged and read by the start-up thread and the timer thread.
     */
    Location currentLocation;
    /**
     * Milliseconds between runs of LocationUpdateTask.
     */
    int timerPeriod = 50;
    Timer locationTimer;
    /**
     * Compared by reference, so LocationUpdateTask sends again only after onLocationChanged stores
     * a new Location object.
     */
    Location lastUpdateLocation;
    /**
     * Accuracy window in metres. Start-up waits for a fix with accuracy below maxAccuracy and
     * above accuracyFloor, while LocationUpdateTask checks only the upper bound.
     */
    double maxAccuracy = 200;
    double accuracyFloor = 5;
    Marker deusMarker;
    /**
     * onConnected requests location updates only while this is set.
     */
    private boolean locationRequested = true;
    Activity activity;
    public MapsClient connection;
    /**
     * Slot 0 holds the title of the last tapped marker, and slot 1 holds it again after a second
     * tap on the same marker. Empty strings mean nothing is selected.
     */
    String[] selectedMarkerTitles = new String[2];
    /**
     * This fragment, handed to MapsClient by the start-up thread.
     */
    LobbyMapFragment selfRef = this;
    public boolean mapReady = false;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    } //onActivityCreated

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_lobby_maps, container, false);
        mapView = rootView.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // Resumes the map right away so it renders before the fragment's own onResume.
        mapView.onResume();
        selectedMarkerTitles[0] = "";
        selectedMarkerTitles[1] = "";

        try {
            // An initialization failure is only logged, and the map is still requested.
            MapsInitializer.initialize(this.getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onMapReady is called later with the map instance.
        mapView.getMapAsync(this);

        // Built once per fragment instance; a later onCreateView reuses the existing client.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this.getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        } //if googleApiClient null

        locationRequest = new LocationRequest();
        locationRequest.setInterval(LOCATION_INTERVAL);
        locationRequest.setFastestInterval(LOCATION_FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // With these values, updates arrive about every 10 s, no faster than every 5 s, and only
        // after at least 5 m of movement.
        locationRequest.setSmallestDisplacement(smallestDisplacement);

        // The wait for a usable fix loops with sleeps, so it runs on its own thread rather than
        // the UI thread.
        Thread locationStarter = new Thread(new LocationStartRunnable(this));
        locationStarter.start();

        return rootView;
    } //onCreateView

    @Override
    public final void onStart() {
        // Connecting leads to onConnected, which starts the location updates.
        googleApiClient.connect();
        super.onStart();
    } //onStart

    @Override
    public final void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    } //onStop

    public final void addContactMarker(MapMarker contact) {
        if (getActivity() != null) {
            // The map is changed only on the UI thread; with no activity attached, the contact is
            // dropped.
            getActivity().runOnUiThread(new AddContactMarkerRunnable(this, contact));
        }
    } //addContactMarker

    public final void updateContactLocation(double longitude, double latitude,
                                            String alias, String note) {
        // The runnable takes latitude before longitude, the reverse of this method's parameters.
        if(mapReady && getActivity() != null) getActivity().runOnUiThread(new UpdateContactLocationRunnable(this, alias, latitude, longitude, note));
    }

    @Override
    public final void onResume() {
        super.onResume();
        mapView.onResume();
    } //onResume

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
    } //onPause

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Emptied so the next fragment does not start with contacts and markers from this one's
        // map.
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
            mapView.onDestroy();
        }

        // Updates are removed before the disconnect below, since after it the isConnected check
        // would fail and the removal would be skipped.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }

        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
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
        mapView.onLowMemory();
    } //onLowMemory

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    } //onConnectionFailed

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        if (locationRequested) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        } //if locationRequested
    } //onConnected

    @Override
    public final void onConnectionSuspended(int cause) {

    } //onConnectionSuspended

    @Override
    public final void onLocationChanged(Location location) {
        // Only stored; LocationUpdateTask picks it up on its next tick.
        currentLocation = location;
    } //onLocationChanged

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        Bitmap deusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.deus);
        // The icon is scaled to 150 x 110 pixels without filtering before it becomes the marker
        // bitmap.
        Bitmap scaledIcon = Bitmap.createScaledBitmap(deusBitmap, 150, 110, false);
        this.googleMap = googleMap;
        this.googleMap.setMyLocationEnabled(true);
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        // A fixed marker titled Deus; MarkerClickListener compares taps against deusMarker.
        deusMarker = this.googleMap.addMarker(new MarkerOptions().position(new LatLng(-10.488392, 105.628356)).title("Deus").snippet(getString(R.string.deus_seen))
                .icon(BitmapDescriptorFactory.fromBitmap(scaledIcon)));

        // The listeners are attached after deusMarker exists, so the marker handler can compare
        // against it.
        this.googleMap.setOnMarkerClickListener(new MarkerClickListener(this));
        this.googleMap.setOnMapClickListener(new MapClickListener(this));
    } //onMapReady
}

package solvinix.mirainikkidiary;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import solvinix.mirainikkidiary.network.MapMarker;
import solvinix.mirainikkidiary.network.MarkerState;

/**
 * Moves the marker whose title matches alias, or creates a new marker when none matches.
 */
final class UpdateContactLocationRunnable implements Runnable {

    private LobbyMapFragment fragment;
    private String alias;
    private double latitude;
    private double longitude;
    private String note;

    UpdateContactLocationRunnable(LobbyMapFragment fragment, String alias,
                                  double latitude, double longitude, String note) {
        this.fragment = fragment;
        this.alias = alias;
        this.latitude = latitude;
        this.longitude = longitude;
        this.note = note;
    } //end constructor

    @Override
    public final void run() {
        boolean found = false;
        MapMarker tempContact;
        // Stops at the first matching title; later duplicates are left alone.
        for (int i = 0; i < LobbyMapFragment.contacts.size() && !found; i++) {
            tempContact = LobbyMapFragment.contacts.get(i);
            if (tempContact.getTitle().equals(alias)) {
                LatLng newLocation = new LatLng(latitude, longitude);
                tempContact.getMarker().setPosition(newLocation);
                //update snippet if custom message
                if (note.length() > 0) {
                    tempContact.setSnippet(note);
                    Marker contactMarker = tempContact.getMarker();
                    contactMarker.setSnippet(note);
                }
                // Every update turns the marker yellow and restarts its timer.
                tempContact.setColorState(MarkerState.COLOR_YELLOW);
                tempContact.restartTimer(fragment.activity);
                found = true;
            } //if tempContact
        } //for i contacts
        // addContactMarker drops the new marker if the fragment has no activity.
        if (!found) {
            //this is a new marker
            tempContact = new MapMarker(5, longitude,
                    latitude, alias, note);
            fragment.addContactMarker(tempContact);
        } //if !found
    }
}

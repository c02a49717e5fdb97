/*
 * Moves or creates a contact's marker on the UI thread after
 * LobbyMapFragment.updateContactLocation posts it. It searches the static contacts list for a
 * title equal to the alias. A match has its marker moved, its snippet replaced when a note is
 * given, its color set to yellow and its timer restarted. Without a match, a new MapMarker goes to
 * addContactMarker.
 */
package solvinix.mirainikkidiary;

import com.google.android.gms.maps.model.LatLng;

import solvinix.mirainikkidiary.network.MapMarker;
import solvinix.mirainikkidiary.network.MarkerState;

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
        MapMarker contact;
        // The !found test stops the loop at the first match, so only one contact per alias is
        // updated.
        for (int i = 0; i < LobbyMapFragment.contacts.size() && !found; i++) {
            contact = LobbyMapFragment.contacts.get(i);
            if (contact.getTitle().equals(alias)) {
                LatLng newLocation = new LatLng(latitude, longitude);
                contact.getMarker().setPosition(newLocation);
                //update snippet if custom message
                if (note.length() > 0) {
                    contact.setSnippet(note);
                    contact.getMarker().setSnippet(note);
                }
                contact.setColorState(MarkerState.COLOR_YELLOW);
                contact.restartTimer(fragment.activity);
                found = true;
            } //if contact
        } //for i contacts
        if (!found) {
            //this is a new marker
            contact = new MapMarker(5, longitude,
                    latitude, alias, note);
            // addContactMarker posts another runnable, so the new marker appears on a later UI
            // pass, not within this run.
            fragment.addContactMarker(contact);
        } //if !found
    }
}

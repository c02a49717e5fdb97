/*
 * Adds one contact's marker to the map on the UI thread. LobbyMapFragment.addContactMarker posts
 * it there. The contact keeps a handle to its new Marker, and both go into the fragment's static
 * lists, which UpdateContactLocationRunnable searches by title.
 */
package solvinix.mirainikkidiary;

import com.google.android.gms.maps.model.Marker;

import solvinix.mirainikkidiary.network.MapMarker;

final class AddContactMarkerRunnable implements Runnable {

    private LobbyMapFragment fragment;
    private MapMarker contact;

    AddContactMarkerRunnable(LobbyMapFragment fragment, MapMarker contact) {
        this.fragment = fragment;
        this.contact = contact;
    } //end constructor

    @Override
    public final void run() {
        Marker marker = fragment.googleMap.addMarker(contact.toMarkerOptions());
        contact.setMarker(marker);

        LobbyMapFragment.markers.add(marker);
        LobbyMapFragment.contacts.add(contact);
    }
}

/*
 * Detects two taps in a row on the Deus marker. Each tap records its title in the fragment's
 * selectedMarkerTitles, and a repeat tap on the same title fills the second slot. When both slots
 * match for deusMarker, the camera zooms to it, its info window opens and the selection resets.
 */
package solvinix.mirainikkidiary;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {

    private LobbyMapFragment fragment;

    MarkerClickListener(LobbyMapFragment fragment) {
        this.fragment = fragment;
    } //end constructor

    @Override
    public final boolean onMarkerClick(Marker marker) {
        boolean success = false;
        // Example: a first tap on Deus gives [Deus, ""], and a second gives [Deus, Deus], which
        // triggers the zoom. A tap on another marker in between restarts the sequence from that
        // marker.
        if (!fragment.selectedMarkerTitles[0].equals(marker.getTitle())) {
            fragment.selectedMarkerTitles[0] = marker.getTitle();
            fragment.selectedMarkerTitles[1] = "";
        } else {
            fragment.selectedMarkerTitles[1] = marker.getTitle();
        }

        //check if deus
        if (marker.equals(fragment.deusMarker)) {
            //verify if "double tap"
            if (fragment.selectedMarkerTitles[0].equals(marker.getTitle())
                    && fragment.selectedMarkerTitles[1].equals(marker.getTitle())) {
                // animating the camera

                CameraPosition cameraPosition = new CameraPosition.Builder().target(marker.getPosition()).zoom(10.5f).build();

                fragment.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                marker.showInfoWindow();
                //reset selected title
                fragment.selectedMarkerTitles[0] = "";
                fragment.selectedMarkerTitles[1] = "";
                success = true;
            }
        }
        // true is returned only after the zoom, which consumes the click; false lets the map run
        // its default marker handling.
        return success;
    } //end onMarkerClick
}

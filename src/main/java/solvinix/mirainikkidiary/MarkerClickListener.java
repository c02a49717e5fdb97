package solvinix.mirainikkidiary;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Tracks consecutive taps by title; only a second tap on deusMarker moves the camera.
 */
final class MarkerClickListener implements com.google.android.gms.maps.f {

    private LobbyMapFragment fragment;

    MarkerClickListener(LobbyMapFragment fragment) {
        this.fragment = fragment;
    } //end constructor

    @Override
    public final boolean a(com.google.android.gms.maps.model.c_2 marker) {
        boolean success = false;
        // A new title starts a new pair; the same title again fills the second slot.
        if (!fragment.selectedMarkerTitles[0].equals(marker.a())) {
            fragment.selectedMarkerTitles[0] = marker.a();
            fragment.selectedMarkerTitles[1] = "";
        } else {
            fragment.selectedMarkerTitles[1] = marker.a();
        }

        //check if deus
        if (marker.equals(fragment.deusMarker)) {
            //verify if "double tap"
            if (fragment.selectedMarkerTitles[0].equals(marker.a())
                    && fragment.selectedMarkerTitles[1].equals(marker.a())) {
                // animating the camera
                com.google.android.gms.maps.b_2 map = fragment.googleMap;

                CameraPosition cameraPosition = new com.google.android.gms.maps.model.b_2().a(marker.b()).a(10.5f).a();

                map.a(com.google.android.gms.maps.a_2.a(cameraPosition));
                marker.c();
                //reset selected title
                fragment.selectedMarkerTitles[0] = "";
                fragment.selectedMarkerTitles[1] = "";
                // Titles are cleared so a third tap starts a new pair.
                success = true;
            }
        }
        return success;
    } //end onMarkerClick
}

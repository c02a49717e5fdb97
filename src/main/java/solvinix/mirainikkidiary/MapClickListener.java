/*
 * A tap on empty map clears both selected titles, so the next marker tap starts a fresh double-tap
 * sequence in MarkerClickListener.
 */
package solvinix.mirainikkidiary;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class MapClickListener implements GoogleMap.OnMapClickListener {

    private LobbyMapFragment fragment;

    MapClickListener(LobbyMapFragment fragment) {
        this.fragment = fragment;
    } //end constructor

    @Override
    public final void onMapClick(LatLng point) {
        fragment.selectedMarkerTitles[0] = "";
        fragment.selectedMarkerTitles[1] = "";
    } //onMapClick
}

package solvinix.mirainikkidiary;

final class MapClickListener implements com.google.android.gms.maps.e {

    private LobbyMapFragment fragment;

    MapClickListener(LobbyMapFragment fragment) {
        this.fragment = fragment;
    } //end constructor

    @Override
    public final void a() {
        // Tapping the map cancels any pending marker double tap.
        fragment.selectedMarkerTitles[0] = "";
        fragment.selectedMarkerTitles[1] = "";
    } //onMapClick
}

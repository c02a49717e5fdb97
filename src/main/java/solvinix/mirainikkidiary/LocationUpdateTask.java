/*
 * Timer task, run every timerPeriod ms, that sends this device's position to the lobby server.
 * Each run adds the offsets fixed at start-up to currentLocation, trims each coordinate string and
 * sends a PGCGMU message. It then records the sent Location so the same fix is not sent twice.
 */
package solvinix.mirainikkidiary;

import java.util.TimerTask;

final class LocationUpdateTask extends TimerTask {

    private LobbyMapFragment fragment;
    private double longOffset;
    private double latOffset;

    LocationUpdateTask(LobbyMapFragment fragment, double longOffset, double latOffset) {
        this.fragment = fragment;
        this.longOffset = longOffset;
        this.latOffset = latOffset;
    } //end constructor

    @Override
    public final void run() {
        try {
            if(fragment.currentLocation==null) return;
            // Only fixes under maxAccuracy are sent; the lower floor used at start-up does not
            // apply here.
            if (fragment.currentLocation.getAccuracy() < fragment.maxAccuracy) {
                if (fragment.connection == null || fragment.connection.isSocketClosed()) {
                    return;
                }
                if (fragment.lastUpdateLocation != fragment.currentLocation) {
                    String avatar = " ";
                    // With no avatar URL a single space is sent, so the third field is not empty.
                    if (LobbyAct.avatarUrl.length() > 0) {
                        avatar = LobbyAct.avatarUrl;
                    }
                    String lon = fragment.currentLocation.getLongitude() + longOffset + "";
                    // Coordinates are cut, not rounded, to 11 characters; for example
                    // 35.68123456789 becomes 35.68123456.
                    if (lon.length() > 11) {
                        lon = lon.substring(0, 11);
                    }
                    String lat = fragment.currentLocation.getLatitude() + latOffset + "";
                    if (lat.length() > 11) {
                        lat = lat.substring(0, 11);
                    }

                    fragment.connection.sendMessage("PGCGMU" + lon + "|" + lat + "|" + avatar);
                    fragment.lastUpdateLocation = fragment.currentLocation;
                } //if lastLocationUpdate
            } //if accuracy
        } catch (Exception e) {
            e.printStackTrace();
        }
    } //end run
}

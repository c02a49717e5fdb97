/*
 * Keeps the data for one contact's map marker and drives its color. toMarkerOptions builds options
 * from the stored position, title, snippet and color. The Marker returned by the map must then be
 * stored with setMarker before setColorState can recolor it. restartTimer arms a 20-second Timer
 * whose MarkerResetTask posts MarkerRedRunnable to the UI thread, which turns the marker red
 * unless another restart comes in time.
 */
package solvinix.mirainikkidiary.network;

import android.app.Activity;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Timer;

public final class MapMarker
{
    private Marker marker;
    private double longitude;
    private double latitude;
    private String snippet;
    private String title;
    private int colorState;
    private Timer resetTimer;

    public MapMarker(int id, double longitude, double latitude, String name, String contactUsername)
    {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = name;
        this.snippet = contactUsername;
        // Every marker starts red until setColorState changes it.
        this.colorState = MarkerState.COLOR_RED;
    }
    public final void setSnippet(String snippet)
    {
        this.snippet = snippet;
    }

    public final MarkerOptions toMarkerOptions()
    {
        // LatLng takes latitude first, while the constructor takes longitude first.
        return new MarkerOptions().position(new LatLng(this.latitude, this.longitude))
                .title(this.title)
                .snippet(this.snippet)
                .icon(BitmapDescriptorFactory.defaultMarker(computeMarkerHue()));
    }

    private float computeMarkerHue()
    {
        float markerHue = BitmapDescriptorFactory.HUE_RED;
        // Only green and yellow map to their own hue; red and any unknown code fall back to red.
        switch(colorState)
        {
            case MarkerState.COLOR_GREEN:
                markerHue = BitmapDescriptorFactory.HUE_GREEN;
                break;
            case MarkerState.COLOR_YELLOW:
                markerHue = BitmapDescriptorFactory.HUE_YELLOW;
                break;
        }

        return markerHue;
    }

    public Marker getMarker()
    {
        return marker;
    }

    public void setMarker(Marker marker)
    {
        this.marker = marker;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setColorState(int colorState)
    {
        this.colorState = colorState;
        // Needs setMarker to have run first, since marker is null until then.
        this.marker.setIcon(BitmapDescriptorFactory.defaultMarker(this.computeMarkerHue()));
    }

    public void restartTimer(Activity activity)
    {
        // Cancelling the old Timer drops its pending reset, so the marker turns red 20 s after the
        // latest call, not the first. For example, calls at 0 s and 15 s give red at 35 s.
        if(this.resetTimer != null)
        {
            System.out.println("DBG - TIMER RESET!");
            this.resetTimer.cancel();
            this.resetTimer.purge();
            this.resetTimer = null;
        }

        this.resetTimer = new Timer();
        this.resetTimer.schedule(new MarkerResetTask(this, activity), 20000L);
    }
}

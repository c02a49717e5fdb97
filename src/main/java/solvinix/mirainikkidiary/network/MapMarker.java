package solvinix.mirainikkidiary.network;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.c_2;

import java.util.Timer;

public final class MapMarker
{
    private c_2 marker;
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
        this.colorState = MarkerState.COLOR_RED;
    }
    public final void setSnippet(String snippet)
    {
        this.snippet = snippet;
    }

    public final MarkerOptions toMarkerOptions()
    {
        return new MarkerOptions().a(new LatLng(this.latitude, this.longitude))
                .a(this.title)
                .b(this.snippet)
                .a(com.google.android.gms.common.internal.c_2.a(computeMarkerHue()));
    }

    private float computeMarkerHue()
    {
        float markerHue = 0;
        switch(colorState)
        {
            case MarkerState.COLOR_GREEN:
                markerHue = 180.0F;
                break;
            case MarkerState.COLOR_YELLOW:
                markerHue = 120.0F;
                break;
        }

        return markerHue;
    }

    public c_2 getMarker()
    {
        return marker;
    }

    public void setMarker(c_2 marker)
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
        this.marker.a(com.google.android.gms.common.internal.c_2.a(this.computeMarkerHue()));
    }

    public void restartTimer(Activity activity)
    {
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

/*
 * TimerTask run on the Timer's own thread 20 s after MapMarker.restartTimer. It does no marker
 * work on that thread; instead it posts MarkerRedRunnable to the activity's UI thread.
 */
package solvinix.mirainikkidiary.network;

import android.app.Activity;

import java.util.TimerTask;

final class MarkerResetTask extends TimerTask
{
    private Activity activity;
    final MapMarker mapMarker;

    MarkerResetTask(MapMarker mapMarker, Activity activity)
    {
        this.mapMarker = mapMarker;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            activity.runOnUiThread(new MarkerRedRunnable(this));
        }
        catch(Exception e)
        {
            System.out.println("DBG - EXCEPTION!!!!!!!");
            e.printStackTrace();
        }
    }

}

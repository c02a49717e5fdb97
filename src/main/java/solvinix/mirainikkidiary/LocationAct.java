/*
 * Shows a location screen that asks the GPS provider for updates at most every 3000 ms and 10 m.
 * Each update shows its latitude and longitude in a long toast, and turning GPS off or on shows a
 * notice. Updates are registered in onCreate and removed in onDestroy, where the MediaPlayer
 * created at start is also released.
 */
package solvinix.mirainikkidiary;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Toast;

public class LocationAct extends Activity implements LocationListener{

    private LocationManager locationManager;
    private MediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_main);
        findViewById(R.id.textView2);
        findViewById(R.id.imageView2);
        player = MediaPlayer.create(LocationAct.this,R.raw.f_c);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Needs location permission; without it the platform throws SecurityException.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 10, this);

    }


    @Override
    public void onLocationChanged(Location location) {
        String message = "Latitude: "+location.getLatitude()+" Longitude: "+location.getLongitude();
        Toast.makeText(getBaseContext(),message,Toast.LENGTH_LONG).show();
    }
    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(getBaseContext(),"Gps turned off ",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(getBaseContext(),"Gps turned on ",Toast.LENGTH_LONG).show();

    }

    /**
     * Required by LocationListener; provider status changes are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void onBackPressed() {
        // So that user is sent back normally
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removing updates before release stops callbacks from reaching a destroyed activity.
        locationManager.removeUpdates(this);
        player.release();
        super.onDestroy();
    }


}

package solvinix.mirainikkidiary;

import java.util.Timer;

import app.dialogs.ProgressDialogHelper;
import app.dialogs.ProgressType;
import solvinix.mirainikkidiary.network.MapsClient;

/**
 * Start-up: shows the GPS check, waits for a usable fix, closes it, opens MapsClient, joins the
 * lobby, then starts the location timer.
 */
final class LocationStartRunnable implements Runnable {

    private LobbyMapFragment fragment;

    LocationStartRunnable(LobbyMapFragment fragment) {
        this.fragment = fragment;
    } //end constructor

    @Override
    public final void run() {
        try {
            double lonDeviate = 0;
            double latDeviate = 0;

            // A null activity makes the uiActive read throw, which ends in the catch below.
            fragment.activity = fragment.getActivity();
            LobbyAct lobbyAct = (LobbyAct) fragment.activity;
            if (lobbyAct.uiActive) {
                lobbyAct.runOnUiThread(new LobbyProgressDialogRunnable(lobbyAct, ProgressType.GPS_CHECK));
            }
            // Polls every 100 ms until accuracy is strictly between 5 and 200; there is no
            // timeout.
            while (true) {
                if (fragment.currentLocation != null) {
                    if (fragment.currentLocation.getAccuracy() < fragment.maxAccuracy && fragment.currentLocation.getAccuracy() > fragment.accuracyFloor) {
                        break;
                    }
                }
                //not ready yet
                Thread.sleep(100);
            }//while true

            LobbyAct thisAct = (LobbyAct) fragment.activity;
            // Closes and removes every progress dialog; i-- makes up for the shift after remove,
            // so none is skipped.
            for (int i = 0; i < thisAct.progressHelpers.size(); i++) {
                ProgressDialogHelper dialog = thisAct.progressHelpers.get(i);
                dialog.dismissProgress();
                thisAct.progressHelpers.remove(i);
                i--;
            }//for i progressHelpers

            //we are up and running
            //start the connection
            fragment.connection = new MapsClient(fragment.selfRef, (LobbyAct)fragment.activity);
            // Threads start before the join message PGCGML with lobbyId|avatarUrl is sent.
            fragment.connection.startThreads();
            //send an add group to server for this lobby
            fragment.connection.sendMessage("PGCGML" + LobbyAct.lobbyId + "|" + LobbyAct.avatarUrl);

            //start location request
            fragment.locationTimer = new Timer();

            if (LobbyAct.deviate) {
                //do the deviation here
                int falseLon = (int) (Math.random() * 5 + 5);
                int falseLat = (int) (Math.random() * 5 + 5);
                lonDeviate = (double) falseLon / 10000;
                latDeviate = (double) falseLat / 10000;
                // The two sign tests use opposite comparisons, and each still has even odds.
                if (Math.random() > 0.5) {
                    lonDeviate = -lonDeviate;
                }
                if (Math.random() < 0.5) {
                    latDeviate = -latDeviate;
                }
            }

            // First run after 1000 ms, then every timerPeriod ms; the offsets stay fixed for this
            // timer.
            fragment.locationTimer.scheduleAtFixedRate(new LocationUpdateTask(fragment, lonDeviate, latDeviate), 1000, fragment.timerPeriod);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

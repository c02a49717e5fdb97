/*
 * Runs a server request off the UI thread and reports the outcome to ConnectAct through its
 * progress dialog, alert dialogs and fields. The constructor fixes the mode: 0 checks the server
 * status and the installed version, and 1 posts a user name and password for a login check.
 * onPreExecute shows a non-cancelable progress dialog, and doInBackground calls requestServer,
 * which stores the outcome in resultCode (and, in mode 0, the reply in response). onPostExecute
 * then reads those fields to choose the UI reaction, so nothing useful travels through the
 * returned object.
 */
package solvinix.mirainikkidiary;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class ConnectTask extends AsyncTask {

    final ConnectAct activity;
    private String connectingMessage = "";
    /**
     * First line of the server reply in mode 0; it is handed to activity.responseData only when
     * the code is 1.
     */
    private String response = "";
    /**
     * onPostExecute handles mode 0, and of mode 1 only a failure (-2).
     */
    private int mode = 0;
    /**
     * Stays -1 until requestServer sets it. -2 means any exception, 99 means the server lists a
     * newer version, and other values are the reply's parsed code; a leftover -1 hits the default
     * branch and changes nothing.
     */
    private int resultCode = -1;

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestServer((String[]) params);
    } //doInBackground

    @Override
    protected final void onPostExecute(Object result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        // In mode 1 only -2 reaches the switch, so any other login code leaves the progress dialog
        // and the UI untouched here.
        if (mode == 0 || resultCode == -2) {
            //handle ui
            switch (resultCode) {
                // The dialog is not dismissed but turned into a cancelable message, so the user
                // leaves it with BACK.
                case 0:
                    if (activity.progressDialog != null) {
                        if (activity.progressDialog.isShowing()) {
                            //show retry option
                            activity.progressDialog.setCancelable(true);
                            activity.progressDialog.setMessage("The database server seems to be down." + "\n" + "Press BACK to return.");
                        }
                    }
                    break;
                case 1:
                    // The reply and the ready flag are stored on the activity before the dialog
                    // closes.
                    activity.responseData = response;
                    activity.serverReady = true;
                    if (activity.progressDialog != null) {
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    } //if progressDialog
                    break;

                case 2:
                    if (activity.progressDialog != null) {
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    }

                    //present dialog on maintenance mode
                    builder.setTitle(R.string.maintenance)
                            .setMessage(R.string.maintenance_mode)
                            .setNeutralButton(R.string.close, null)
                            .show();
                    break;

                // 99 is never read from the reply's first digit; requestServer sets it when the
                // server lists a higher version code than the installed one.
                case 99:
                    if (activity.progressDialog != null) {
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    }

                    builder.setTitle(R.string.updaterequired)
                            .setMessage(R.string.updaterequired_explanation)
                            .setNeutralButton(R.string.close, null)
                            .show();
                    break;

                case -2:
                    if (activity.progressDialog != null) {
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    }

                    //present dialog on connection failure
                    builder.setTitle(R.string.error)
                            .setMessage(R.string.failed_connection_1)
                            .setNeutralButton(R.string.close, null)
                            .show();
                    break;

                default:
                    break;
            } //switch resultCode

            // Only a successful check posts ElapsedTimeTask to the UI thread.
            if (resultCode == 1) {
                //the process seems done
                activity.runOnUiThread(new ElapsedTimeTask(this));
            } //if resultCode
        } //if mode 0 or failure

    } //onPostExecute

    public ConnectTask(ConnectAct activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        connectingMessage = activity.getString(R.string.connectingdb);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // A new dialog replaces whatever activity.progressDialog held, so onPostExecute closes the
        // one opened here.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(connectingMessage);
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    } //onPreExecute

    private String requestServer(String... args) {
        // Never reassigned, so doInBackground returns this value in every case.
        String resultString = "nada";
        if (mode == 0) {
            //check for updates
            try {
                // The pause runs on the background thread, so the progress dialog stays up for at
                // least 3 seconds.
                Thread.sleep(3000);

                //show the ad pane
                activity.runOnUiThread(new AdShowRunnable(this));

                //generate url object
                URL url = new URL(activity.baseUrl + "www.appserver.example/apps/connect.pgc");
                //create the connection
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Needed before getOutputStream can be used; HttpURLConnection then sends the body
                // as a POST.
                connection.setDoOutput(true);

                //handle parameters
                String postData = "name=Mirai Nikki";
                //write post data
                DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                output.writeBytes(postData);
                output.flush();
                output.close();
                connection.connect();
                //connection completed
                //retrieve the result
                // Only the first line of the reply is read.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                response = reader.readLine();
                reader.close();
                connection.disconnect();
                // The first character is the status digit: for a reply 1|a|b|7, resultCode becomes
                // 1. A null or empty reply, or a non-digit first character, throws, and the outer
                // catch turns that into -2.
                resultCode = Integer.parseInt(response.substring(0, 1));
                System.out.println("DEB - La respuesta: " + response);

                //check response for update intent
                String[] fields = response.split("\\|", -1);
                // Only a four-field reply carries a version in its last field. For example,
                // 2|x|y|12 against an installed versionCode of 10 sets resultCode to 99, which
                // replaces even the maintenance code 2.
                if (fields.length == 4) {
                    //compare the current version for this app with the server's
                    try {
                        PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        int serverVersion = Integer.valueOf(fields[3]);
                        if (pInfo.versionCode < serverVersion) {
                            resultCode = 99;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } //if fields

            } catch (Exception e) {
                // Any failure in the request, the read or the parse ends here with -2, which
                // onPostExecute shows as a connection error.
                resultCode = -2;
                Log.e("YOUR_APP_LOG_TAG", "I got an error", e);
            } //end catch
        } // if mode

        if (mode == 1) {
            //check login
            try {
                Thread.sleep(500);
                //generate url object
                URL url = new URL(activity.baseUrl + "www.appserver.example/apps/login.pgc");
                //create the connection
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);

                //handle parameters
                String postData = "user=" + URLEncoder.encode(args[0], "UTF-8") + "&pass=" + URLEncoder.encode(args[1], "UTF-8");
                //write post data
                DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                output.writeBytes(postData);
                output.flush();
                output.close();
                connection.connect();
                //connection completed
                //retrieve the result
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                // The whole line is parsed as the code; any failure reports -2.
                resultCode = Integer.parseInt(reader.readLine());
            } catch (Exception e) {
                resultCode = -2;
            }
        } //if mode == 1

        return resultString;
    } //requestServer
}

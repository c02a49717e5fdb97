/*
 * Hosts the lobby screen. onCreate applies the saved color theme and builds a four-page tab pager:
 * profile, friend list, public chat and maps. It registers the first three fragments in a
 * UiReferences holder, loads a banner ad, and starts Google sign-in behind a progress dialog.
 * login posts a token and the device Android ID as a form over HTTPS and reads the one-character
 * status reply; on acceptance it opens a SocketClient and joins the public channel, which
 * sendMessage and sendStatus then need. onPause arms a timeout task on a Timer while the socket is
 * open and onResume cancels it. The default uncaught-exception handler is swapped in onCreate and
 * restored in onDestroy.
 */
package solvinix.mirainikkidiary;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.dialogs.DialogKind;
import app.dialogs.ErrorCode;
import app.dialogs.ProgressDialogHelper;
import app.dialogs.ProgressType;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;

import solvinix.mirainikkidiary.login.GoogleSignInHelper;
import solvinix.mirainikkidiary.network.SocketClient;
import solvinix.mirainikkidiary.network.UiReferences;

/**
 * Background threads reach the UI only through runOnUiThread with small Runnable helper classes,
 * each given this activity.
 */
public class LobbyTabs extends AppCompatActivity {

    TabLayout tabLayout;

    String userName = "";
    /**
     * Static, so it is shared by every LobbyTabs instance and readable without one.
     */
    public static String avatarUrl = "";
    /**
     * Filled from the login reply: the text between the leading status character and the first
     * '|'.
     */
    String ownAlias = "";
    boolean hasAlias = true; // Cleared when the login reply gives the alias as N/A
    /**
     * Text after '|' in the login reply, trimmed; it can also be replaced through
     * setPublicMessage.
     */
    String publicMessage = "";
    private FragmentChat chatFragment;

    /**
     * Only read and written through isPaused and setPaused; onPause and onResume do not touch it.
     */
    private boolean paused = false;

    UiReferences uiReferences; // Holds references to the lobby fragments and this activity
    SocketClient networkClient; // Reference to the TCP Socket
    Thread workerThread;

    CustomViewPager viewPager; // Custom Tab Pager

    /**
     * Set INVISIBLE in onCreate; this class never makes it visible again itself.
     */
    RelativeLayout mainContainer;

    private Timer pauseTimer; // Started on pause while the socket is connected

    /**
     * Gate for showLobbyDialog and showErrorDialog; it starts true and nothing in this class
     * changes it.
     */
    boolean active = true;

    GoogleSignInHelper signInHelper; // Reference to Google Account-handling class

    SoundManager soundPlayer;

    /**
     * The field initializer runs at construction, so this holds the activity itself, not the
     * application context.
     */
    Context context = this;

    /**
     * Captured before crashHandler is installed, so onDestroy can put it back.
     */
    Thread.UncaughtExceptionHandler previousHandler; // Crash Handling-related

    /**
     * Created in onCreate for the sign-in wait; exitLobby dismisses it if it is still showing.
     */
    ProgressDialogHelper progressDialog = null;

    /**
     * Delay before LobbyTabsPauseTimeoutTask runs after the activity is paused while connected:
     * 120000 ms = 2 minutes.
     */
    private int timeoutMillis = 120000; // 2 minutes

    /* AdMob-related */
    private AdView adView;

    /**
     * Installed as the process-wide default handler in onCreate and swapped back out in onDestroy.
     */
    private Thread.UncaughtExceptionHandler crashHandler = new LobbyTabsExceptionHandler(this);

    /**
     * Callable from any thread, since the dialog is built on the UI thread; the request is dropped
     * while active is false.
     */
    public final void showLobbyDialog(int dialogKind){
        if(active){
            runOnUiThread(new LobbyTabsDialogRunnable(LobbyTabs.this, dialogKind));
        } // If activity is not active, we do not want to show dialogs
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must be read before the swap below, or the earlier handler would be lost.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        new PreferencesStore(context);
        PreferencesStore prefManager = new PreferencesStore(context);

        // Values 0, 1 and 2 pick the Base, Yuno and Black styles, and any other value applies
        // none. The style is applied before setContentView so the inflated views use it.
        int colThemeValue = prefManager.prefs.getInt("st_color_theme", 0);

        switch(colThemeValue)
        {
            case 0:
                this.getTheme().applyStyle(R.style.MyMaterialTheme_Base, true);
                break;
            case 1:
                this.getTheme().applyStyle(R.style.MyMaterialTheme_Yuno, true);
                break;
            case 2:
                this.getTheme().applyStyle(R.style.MyMaterialTheme_Black, true);
                break;
            default:
                break;
        }

        setContentView(R.layout.layout_lobby_tabs);

        mainContainer = findViewById(R.id.mainContainer);
        mainContainer.setVisibility(RelativeLayout.INVISIBLE);
        uiReferences = new UiReferences();
        viewPager = findViewById(R.id.viewpager);

        System.out.println("CURRENT FRAGMENTS BEFORE: " + getSupportFragmentManager().getFragments());

        // Pages follow insertion order: 0 Profile, 1 Friend list, 2 Public chat, 3 Maps.
        // onBackPressed relies on index 1 being the contacts fragment.
        chatFragment = new FragmentChat();
        ContactsFragment contacts = new ContactsFragment();
        FragmentLobby lobby = new FragmentLobby();
        System.out.println("My Fragmentlobby will be: " + lobby);
        LobbyTabsPagerAdapter adapter = new LobbyTabsPagerAdapter(this, getSupportFragmentManager());
        adapter.addFragment(lobby, "Profile");
        adapter.addFragment(contacts, "Friend list");
        adapter.addFragment(chatFragment, "Public chat");
        adapter.addFragment(new FragmentMaps(), "Maps");
        viewPager.setAdapter(adapter);

        System.out.println("CURRENT FRAGMENTS AFTER: " + getSupportFragmentManager().getFragments());

        // Only three fragments are registered here; FragmentMaps is reachable only through the
        // adapter.
        uiReferences.setLobbyFragment(lobby);
        uiReferences.setContactsFragment(contacts);
        uiReferences.setChatFragment(chatFragment);
        uiReferences.setLobbyTabs(this);
        viewPager.addOnPageChangeListener(new LobbyTabsPageListener(this));
        // Keeps two pages on each side alive. On page 0, pages 1 and 2 stay alive and Maps (3) may
        // be destroyed; on page 1 or 2, all four pages stay alive.
        viewPager.setOffscreenPageLimit(2);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        /* AdMob-related */
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("E16324B233A5C73D25F56FD3D0F7DFF2")
                .addTestDevice("4404520CB8FED54CCE9B882006BF4BEA")
                .addTestDevice("87617F502AE31AC4344471CD4C7573B6")
                .addTestDevice("5DD3607E362B32EF9B90D84597015FD3")
                .addTestDevice("4404520CB8FED54CCE9B882006BF4BEA")
                .addTestDevice("7C2F63400AF36955E66A38A2E583B76E")
                .addTestDevice("0DA7A637079E685BEA7A760FCF2D0CEC")
                .build();

        adView = new AdView(this);

        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        LinearLayout adLayout = findViewById(R.id.publicidadLayout);
        // A failure adding or loading the ad is only logged, so the lobby still starts without a
        // banner.
        try
        {
            adLayout.addView(adView);
            adView.loadAd(adRequest);

        }
        catch(Exception e) {
            e.printStackTrace();
        }


        signInHelper = new GoogleSignInHelper(this, this, this);
        LobbyTabsConnectionListener connectionListener = new LobbyTabsConnectionListener(this);

        // The result arrives asynchronously; onActivityResult forwards request code 9001 to
        // signInHelper.
        signInHelper.signIn(connectionListener);

        progressDialog = new ProgressDialogHelper(ProgressType.GOOGLE_SIGNING, context, this);
        progressDialog.showProgress();
        // onBackPressed plays sound 3, so the order of these loads must stay aligned with the
        // indices callers pass to SoundManager.
        soundPlayer = new SoundManager();
        soundPlayer.loadSound(context, R.raw.ui_appear2);
        soundPlayer.loadSound(context, R.raw.ui_select);
        soundPlayer.loadSound(context, R.raw.ui_togglebutton);
        soundPlayer.loadSound(context, R.raw.ui_showdialog);
        soundPlayer.loadSound(context, R.raw.ui_warning);
        soundPlayer.loadSound(context, R.raw.ui_chatmsg);
        soundPlayer.loadSound(context, R.raw.highlight_18);
        soundPlayer.loadSound(context, R.raw.ui_c2);
        soundPlayer.loadSound(context, R.raw.ui_c3);
        soundPlayer.loadSound(context, R.raw.ui_c1);
        soundPlayer.loadSound(context, R.raw.ui_newreq);

    }

    /**
     * Only request code 9001 is handled here; every other result goes no further than the
     * superclass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the Google sign-in request
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            signInHelper.onSignInResult(result);
        }
    }

    /* Methods below deal with connecting and logging in to the network */
    public final void login(String token)
    {
        // Performs blocking network I/O, so it must run off the UI thread, and every UI change is
        // posted with runOnUiThread. An accepted reply is '1' followed by an optional
        // alias|message; a denied reply is '0' followed by a reason.
        HttpURLConnection connection = null;

        try {

            // URLEncoder.encode ensures that the token and app parameter values are URL-encoded
            String urlParameters  = "token=" + URLEncoder.encode(token, "UTF-8") +
                    "&app=" + URLEncoder.encode("Mirai", "UTF-8");

            // Obtain the device's Android ID
            Context context = getApplicationContext();
            System.out.println("DEB - Getting ANDROID DEVICE ID!");
            // If ANDROID_ID comes back null, URLEncoder.encode throws and the catch shows the
            // connection error.
            String android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            urlParameters += "&aid=" + URLEncoder.encode(android_id, "UTF-8");

            System.out.println("The url parameters length is: " + urlParameters.length());

            URL url = new URL("https://lobby.example/apps/login.pgc");
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            // Counts bytes in the default charset while writeBytes writes one byte per char; the
            // two agree because the URL-encoded body is pure ASCII.
            connection.setRequestProperty("Content-Length", "" +
                    Integer.toString(urlParameters.getBytes().length));
            connection.setRequestProperty("Content-Language", "en-US");

            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // Send the encoded HTTPS request
            DataOutputStream wr = new DataOutputStream(
                    connection.getOutputStream());

            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();

            // Wait for response from server
            InputStream is = connection.getInputStream();
            // readLine strips line ends and the loop appends '\r' after each line, so a body "abc"
            // becomes "abc\r".
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuffer response = new StringBuffer();

            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }

            rd.close();

            System.out.println("DBG - SERVER RESP: " + response.toString());
            // An empty body throws here, and the catch below shows the connection failure.
            if(response.toString().charAt(0) == '1')
            {
                // Login accepted
                if(response.length() > 1)
                {
                    // Split response by |
                    int splitPos = response.indexOf("|");
                    // Body "1abc|xyz\r" gives ownAlias "abc" and publicMessage "xyz\r". A body
                    // without '|' throws into the catch.
                    ownAlias = response.substring(1, splitPos);
                    publicMessage = response.substring(splitPos + 1, response.length());
                    if(publicMessage.trim().length() == 0)
                        publicMessage = "";
                    // Trimming removes the '\r' added by the read loop, so "xyz\r" is stored as
                    // "xyz".
                    publicMessage = publicMessage.trim();
                    // hasAlias can only go from true to false. Once "N/A" is seen it stays
                    // false for this activity.
                    hasAlias = hasAlias && !(ownAlias.contains("N/A"));
                }
                // Posted before the socket is opened, so it runs whatever the socket outcome is.
                runOnUiThread(new LobbyTabsAcceptedRunnable(LobbyTabs.this));
                // LobbyTabsWaitTask runs once, 5000 ms later, on this Timer's own background
                // thread.
                new Timer().schedule(new LobbyTabsWaitTask(LobbyTabs.this), 5000);

                // We also start the socket
                networkClient = new SocketClient(uiReferences);
                // If the new client reports its socket closed, no threads start and no lobby or
                // refusal dialog is posted from here.
                if(!(networkClient.isSocketClosed())) {
                    // joinChannel gets the current account's ID token; true posts the lobby view
                    // and false posts the refusal.
                    networkClient.startThreads();
                    // Now: join public channel
                    if (networkClient.joinChannel(signInHelper.getAccount().getIdToken())) {
                        runOnUiThread(new LobbyTabsShowLobbyRunnable(LobbyTabs.this));
                    }
                    else
                    {
                        runOnUiThread(new LobbyTabsLoginRefusedRunnable(LobbyTabs.this));
                    }
                }
            }
            // Checked separately from the '1' branch; a first character other than '1' or '0'
            // gives no UI response at all.
            if(response.toString().charAt(0) == '0')
            {
                // Token denied; the rest of the response is the reason.
                String reason = response.toString().substring(1, response.length());

                System.out.println("DEB - Login returned 0!");
                runOnUiThread(new LobbyTabsAccessDeniedRunnable(LobbyTabs.this, reason));
            }



        } catch (Exception e) {
            e.printStackTrace();
            // Every failure here, from encoding to parsing, ends in the FAILED_CONNECTION error
            // with the network background.
            showErrorDialog(ErrorCode.FAILED_CONNECTION, 1);
        } finally {
            // Sits in finally, so the HTTP connection is released on success and on failure.
            if(connection != null) {
                connection.disconnect();
            }
        }
    }


    /* Below runnable creates an error dialog with the given background */
    public final void showErrorDialog(final int errorCode, int backgroundKind){
        /* Background of the error dialog
         *
         * 1 - Network
         * **/
        int backgroundId = R.drawable.dialog_bordered;
        // backgroundKind 1 selects the network background. Every other value keeps dialog_bordered.
        if(active){
            switch(backgroundKind){
                case 1:
                    backgroundId = R.drawable.dialog_bordered_net;
                    break;
                default: break;
            }
            // The drawable is resolved on the calling thread and handed to the runnable that shows
            // the dialog on the UI thread.
            final Drawable background = this.getResources().getDrawable(backgroundId);
            runOnUiThread(new LobbyTabsErrorDialogRunnable(LobbyTabs.this, errorCode, background));
        }
    }

    /* sendMessage sends the message through the network Socket, prefixed with the PGCCA command */

    public final void sendMessage(String message) {
        // networkClient is null until login accepts, so an earlier call throws
        // NullPointerException. sendMessage("hi") sends "PGCCAhi".
        networkClient.sendMessage("PGCCA" + message);

    }


    /* Sends the alias and the status, prefixed with the PGCCR command */
    public final void sendStatus(String alias, int stat){
        // For example, sendStatus("abc", 2) sends PGCCR{"alias":"abc","status":2}.
        Gson gson = new Gson();
        JsonObject newObj = new JsonObject();
        newObj.addProperty("alias", alias);
        newObj.addProperty("status", stat);
        networkClient.sendMessage("PGCCR" + gson.toJson(newObj));
    }

    /**
     * Teardown order: socket, progress dialog, sounds, then EntrySelector is opened. If opening it
     * runs out of memory, the activity still finishes.
     */
    public final void exitLobby(){
        if(networkClient != null && !networkClient.isSocketClosed())
            networkClient.disconnect(); // Only disconnect if connected.
        if(progressDialog != null && progressDialog.isProgressShowing())
            progressDialog.dismissProgress();
        if(soundPlayer != null)
            soundPlayer.release();
        try {
            Intent entrySelectorIntent = new Intent(LobbyTabs.this, EntrySelector.class);
            startActivity(entrySelectorIntent);
        } catch(java.lang.OutOfMemoryError error){
            finish();
        }
        finish();
    }

    /**
     * On page 1 the contacts fragment gets the back press first. Otherwise, or if it declines, the
     * EXIT_LOBBY dialog opens with sound 3 at full volume. The superclass handler is never called,
     * so back never closes the activity directly.
     */
    public void onBackPressed() {
        boolean handled = false;
        switch(viewPager.getCurrentItem())
        {
            case 1:
                handled = this.uiReferences.getContactsFragment().dismissTopView();
                break;
            default:
                break;
        }
        if(!handled)
        {
            showLobbyDialog(DialogKind.EXIT_LOBBY);

            // Now: play accompanying sound effect
            soundPlayer.playSoundVolume(3, 1f);
        }
    }

    public void onResume() {
        super.onResume();
        // Cancels a pending timeout task when the user returns within timeoutMillis.
        if(pauseTimer != null)
        {
            // A cancelled Timer cannot be reused, which is why onPause creates a new one each
            // time.
            pauseTimer.cancel();
            pauseTimer.purge();
        }
    }

    public void onPause() {
        super.onPause();

        // Now: schedule the timeout task while the socket is connected

        if(networkClient != null && !(networkClient.isSocketClosed()))
        {
            // If the user stays away for timeoutMillis, LobbyTabsPauseTimeoutTask runs on this
            // timer's thread.
            pauseTimer = new Timer();
            pauseTimer.schedule(new LobbyTabsPauseTimeoutTask(LobbyTabs.this), timeoutMillis);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // The default handler goes back, so it no longer holds this activity.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden banner gives up its layout space. Like any view
     * change, this must run on the UI thread.
     */
    public final void setAdVisible(boolean visible){
        LinearLayout adLayout = findViewById(R.id.publicidadLayout);
        if(visible)
            adLayout.setVisibility(LinearLayout.VISIBLE);
        else
            adLayout.setVisibility(LinearLayout.GONE);
    }

    /**
     * Reads the ID token from the signed-in account on every call instead of caching it.
     */
    public final String getToken(){
        return this.signInHelper.getAccount().getIdToken();
    }

    public final String getAccountName(){
        return this.signInHelper.getAccount().getEmail();
    }

    public final boolean isPaused(){
        return this.paused;
    }

    public final void setPaused(boolean val){
        this.paused = val;
    }

    public final String getPublicMessage(){
        return this.publicMessage;
    }

    public final void setPublicMessage(String val ){
        this.publicMessage = val;
    }

    /**
     * Callable from any thread; the alert is built on the UI thread.
     */
    public final void showNotice(String message){
        runOnUiThread(new ServerAlertRunnable(LobbyTabs.this, message));
    }

    /* BEGIN Helper Methods for UI Reference management */
    public final void savePublicMessage(){
        // Now: call on helper class
        new Thread(new PublicMessageRunnable(LobbyTabs.this)).start();
    }
    /* END Helper Methods */

    public final void hideKeyboard() {
        /* Common utility method used to hide the keyboard; failures are ignored */
        try {
            // getCurrentFocus is null when no view has focus. The resulting exception is
            // swallowed, and the soft-input mode is then not set either.
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch(Exception ignore) {}
    }
    /**
     * Returns -1 if called before onCreate has assigned viewPager.
     */
    public final int getCurrentTab(){
        if(viewPager != null)
        {
            return viewPager.getCurrentItem();
        }
        return -1;
    }

}

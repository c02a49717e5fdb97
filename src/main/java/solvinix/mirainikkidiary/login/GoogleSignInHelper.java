/*
 * Runs Google sign-in for either the lobby tabs screen or another activity and reports the outcome
 * through a GoogleLoginCallback. signIn stores the listener, builds a GoogleApiClient auto-managed
 * by the fragment activity, and starts the sign-in intent with request code 9001 on whichever host
 * is set. onSignInResult takes the GoogleSignInResult for that request, keeps the account and
 * calls the listener. Connection failures arrive separately in onConnectionFailed, and a recorded
 * update-related error code silences the failure callback. requestToken only works after a
 * successful sign-in has stored the account.
 */
package solvinix.mirainikkidiary.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import app.dialogs.ErrorCode;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import solvinix.mirainikkidiary.LobbyTabs;

public final class GoogleSignInHelper implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks
{
    //=== GLOBAL VARIABLES ===\\
    private LobbyTabs lobbyTabs;
    /**
     * Created anew on each signIn call, and used by getSignInIntent and by the reconnect in
     * onConnected.
     */
    private GoogleApiClient apiClient;
    /**
     * True until the first onConnected, which then reconnects the client once and clears it.
     */
    private boolean connectPending = true;
    /**
     * Null until onSignInResult sees a successful result.
     */
    private GoogleSignInAccount account;
    private Context context;
    private FragmentActivity fragmentActivity;
    private GoogleLoginCallback listener;
    /**
     * Zero until onConnectionFailed records error code 2 or 18; other failure codes leave it
     * unchanged.
     */
    private int connectionErrorCode = 0;
    private Activity activity;
    /**
     * Only the value 1 sends the sign-in intent through activity; the lobby-tabs constructor
     * leaves it at 0.
     */
    private int mode;

    //=== CONSTRUCTOR ===\\
    //For instance: online backup activity
    public GoogleSignInHelper(Context context, FragmentActivity fragmentActivity, Activity activity, int mode)
    {
        // Leaves lobbyTabs null, so signIn falls through to the mode branch and launches on
        // activity.
        this.context = context;
        this.fragmentActivity = fragmentActivity;
        this.activity = activity;
        this.mode = 1;
    }

    //For the lobby tabs
    public GoogleSignInHelper(Context context, FragmentActivity fragmentActivity, LobbyTabs activity)
    {
        //class fields init
        this.context = context;
        // activity stays null and mode stays 0 here, so signIn relies on lobbyTabs being non-null.
        this.fragmentActivity = fragmentActivity;
        this.lobbyTabs = activity;
    }

    //=== PUBLIC METHODS ===\\
    /**
     * Start the Google sign-in process.
     * @param listener Instance of the class that will implement the callback.
     */
    public final void signIn(GoogleLoginCallback listener)
    {
        // Kept for onSignInResult, which calls it without a null check, so signIn must run before
        // any result is delivered.
        this.listener = listener;

        //Tell Google what info about the user we want to process.
        GoogleSignInOptions options = new
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").build();

        //Perform the login using the options asked before.
        apiClient = new GoogleApiClient.Builder(context)
                .enableAutoManage(fragmentActivity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .build();

        //Shows the actual log in dialog Android shows when you log in apps using Google
        System.out.println("DEB - Requesting Google Login now..");
        // The intent opens the Google account chooser, and its result comes back to the host
        // activity under request code 9001.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);

        // lobbyTabs wins when both hosts are present. If lobbyTabs is null and mode is not 1, no
        // intent is launched and the listener is never called.
        if(lobbyTabs != null)
        {
            lobbyTabs.startActivityForResult(signInIntent, 9001);
        }
        else if(mode == 1) {
            activity.startActivityForResult(signInIntent, 9001);
        }
    }

    //=== INTERFACE METHODS ===\\

    /**
     * Called when the connection to Google Play services fails.
     * @param connectionResult The result holding the error code.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult)
    {
        int errorCode = connectionResult.getErrorCode();

        if(errorCode == 2 || errorCode == 18) //Play services must be updated first
        {
            connectionErrorCode = errorCode; //used for disambiguation in the onSignInResult callback method
        }
        else
        {
            // Every other code ends in the catch below: an error dialog on the lobby tabs screen,
            // or only a stack trace elsewhere. The listener is not told in either case.
            try
            {
                throw new RuntimeRemoteException(new RemoteException());
            }
            catch (Exception e)
            {
                if(lobbyTabs != null)
                {
                    lobbyTabs.showErrorDialog(ErrorCode.CONNECTION_GS_FAIL, 0);
                }
                else
                {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle)
    {
        //Called once the API client is connected.
        System.out.println("DEB - GOOGLE LOGIN OK");

        // The first connection triggers one reconnect. connectPending then stays false for the
        // life of this helper, even across later signIn calls.
        if (connectPending)
        {
            apiClient.reconnect();
            connectPending = false;
        }
    }

    /**
     * Unused interface method
     * @param cause unused param
     */
    @Override
    public final void onConnectionSuspended(int cause) {}

    /**
     * Launcher interface to sign in
     * @param result Google signin result
     */
    public final void onSignInResult(GoogleSignInResult result)
    {
        // Success stores the account and reports 1. Any failure reports -1, unless
        // onConnectionFailed earlier recorded code 2 or 18, in which case the listener hears
        // nothing.
        if (result.isSuccess())
        {
            account = result.getSignInAccount();
            listener.onSignInStatus(1);
        }
        else if(connectionErrorCode != 2 && connectionErrorCode != 18)
        {
            listener.onSignInStatus(-1);
        }
    }

    /**
     * Google Account info, it will return null while the person is logged out.
     * @return Read the methods in the doc to get a list of e-mail, etc.
     */
    public final GoogleSignInAccount getAccount()
    {
        return this.account;
    }

    /**
     * The signed-in account's ID token, taken after a successful sign-in. The server gets it in
     * the handshake that follows, so send() only logs that it is ready.
     */
    public final TokenRequest requestToken()
    {
        // Throws a NullPointerException if called before a successful sign-in, because account is
        // still null then.
        return new TokenRequest(account.getIdToken());
    }

    public static final class TokenRequest
    {
        private final String token;

        TokenRequest(String token)
        {
            this.token = token;
        }

        public final void send()
        {
            // Logs only whether the token is non-null, never its value.
            System.out.println("DEB - ID TOKEN READY: " + (token != null));
        }
    }
}

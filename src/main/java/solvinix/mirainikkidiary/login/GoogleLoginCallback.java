/*
 * Callback the Google sign-in flow uses to report its outcome to a caller as a single int status.
 */
package solvinix.mirainikkidiary.login;

public interface GoogleLoginCallback
{
    /**
     * Called when the login ends, result shows the status.
     * @param result 1 for successful login, -1 for raised exception.
     */
    abstract void onSignInStatus(int result);
}

package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services' sign-in result, built by GoogleSignInApi from the Intent that
 * comes back to onActivityResult. The keys below are this stand-in's own.
 */
public final class GoogleSignInResult {

	/** Action of the Intent that getSignInIntent returns. */
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	/** String extras of the result Intent: the signed-in account's ID token and e-mail. */
	public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.ID_TOKEN";
	public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL";

	private final GoogleSignInAccount account;

	GoogleSignInResult(GoogleSignInAccount account) {
		this.account = account;
	}

	/**
	 * Success here means only that an account is present; the real result also carries a Status,
	 * which this stub lacks.
	 */
	public boolean isSuccess() {
		return account != null;
	}

	public GoogleSignInAccount getSignInAccount() {
		return account;
	}
}

package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services' signed-in account: the values the result Intent carried.
 */
public final class GoogleSignInAccount {

	private final String idToken;
	private final String email;

	/**
	 * Only the ID token and e-mail are kept, unlike the real account's getId and getDisplayName.
	 */
	GoogleSignInAccount(String idToken, String email) {
		this.idToken = idToken;
		this.email = email;
	}

	public String getIdToken() {
		return idToken;
	}

	public String getEmail() {
		return email;
	}
}

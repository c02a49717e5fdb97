package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services' signed-in account: the values the result Intent carried.
 */
public final class GoogleSignInAccount {

	private final String id;
	private final String idToken;
	private final String email;

	GoogleSignInAccount(String id, String idToken, String email) {
		this.id = id;
		this.idToken = idToken;
		this.email = email;
	}

	public String getId() {
		return id;
	}

	public String getIdToken() {
		return idToken;
	}

	public String getEmail() {
		return email;
	}
}

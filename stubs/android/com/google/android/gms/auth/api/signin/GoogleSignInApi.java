package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' sign-in API. getSignInIntent gives an Intent with action
 * GoogleSignInResult.ACTION_SIGN_IN; whoever answers it (a run or a test) puts the account in the
 * result Intent's extras under the GoogleSignInResult.EXTRA_* keys.
 */
public final class GoogleSignInApi {

	/** Play services checks the client first, so a null client throws as on a device. */
	public Intent getSignInIntent(GoogleApiClient client) {
		java.util.Objects.requireNonNull(client);
		return new Intent(GoogleSignInResult.ACTION_SIGN_IN);
	}

	/** Success only when the Intent carries at least one account extra. */
	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		if (data == null || !(data.hasExtra(GoogleSignInResult.EXTRA_ID_TOKEN) || data.hasExtra(GoogleSignInResult.EXTRA_EMAIL))) {
			return new GoogleSignInResult(null);
		}
		return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(GoogleSignInResult.EXTRA_ID_TOKEN), data.getStringExtra(GoogleSignInResult.EXTRA_EMAIL)));
	}
}

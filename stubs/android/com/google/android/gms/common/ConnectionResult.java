package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection result: the error code of a failed connection.
 */
public final class ConnectionResult {

	private final int errorCode;

	/**
	 * No hasResolution or startResolutionForResult in this stub, unlike Play services.
	 */
	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}

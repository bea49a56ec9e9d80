// Stand-in for Google sign-in's result (com.google.android.gms.auth.api.signin.GoogleSignInResult).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {

	private final GoogleSignInAccount account;

	/**
	 * Unlike Play services, keeps no Status.
	 */
	public GoogleSignInResult(GoogleSignInAccount account) {
		this.account = account;
	}

	public GoogleSignInAccount getSignInAccount() {
		return account;
	}
}

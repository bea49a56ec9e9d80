// Stand-in for Google sign-in (com.google.android.gms.auth.api.Auth), logged under the tag
// "GoogleSignIn". The sign-in screen is an outside screen: getSignInIntent names it, and whoever
// answers it (the start's signin line, or a test) puts the account in the result intent's extras
// "id", "displayName", "email", "photoUrl" and "idToken". No data or no id means no account.
package com.google.android.gms.auth.api;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {

	public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

	public static final SignInApi GoogleSignInApi = new SignInApi();

	public static final class SignInApi {

		public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

		public Intent getSignInIntent(GoogleApiClient client) {
			GoogleSignInOptions options = client.getSignInOptions();
			Log.i("GoogleSignIn", "sign-in screen for client " + options.getServerClientId());
			return new Intent(ACTION_SIGN_IN).putExtra("serverClientId", options.getServerClientId());
		}

		public GoogleSignInResult getSignInResultFromIntent(Intent data) {
			if (data == null || data.getStringExtra("id") == null) {
				Log.i("GoogleSignIn", "sign-in returned no account");
				return new GoogleSignInResult(null);
			}
			String photoUrl = data.getStringExtra("photoUrl");
			GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"),
					data.getStringExtra("displayName"), data.getStringExtra("email"),
					photoUrl == null ? null : Uri.parse(photoUrl), data.getStringExtra("idToken"));
			Log.i("GoogleSignIn", "signed in " + account.getId());
			return new GoogleSignInResult(account);
		}
	}
}

// Stand-in for Google Play services' client (com.google.android.gms.common.api.GoogleApiClient):
// it keeps the sign-in options and a connected flag, logged under the tag "GoogleSignIn".
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	public static final int SIGN_IN_MODE_OPTIONAL = 2;

	private final ConnectionCallbacks callbacks;
	private final GoogleSignInOptions signInOptions;
	private boolean connected;

	private GoogleApiClient(ConnectionCallbacks callbacks, GoogleSignInOptions signInOptions) {
		this.callbacks = callbacks;
		this.signInOptions = signInOptions;
	}

	public GoogleSignInOptions getSignInOptions() {
		return signInOptions;
	}

	/**
	 * Connects at once and calls onConnected on the caller's thread, unlike Play services, which
	 * connects asynchronously and can fail.
	 */
	public void connect(int signInMode) {
		Log.i("GoogleSignIn", "connect, sign-in mode " + signInMode);
		connected = true;
		if (callbacks != null) {
			callbacks.onConnected(null);
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		Log.i("GoogleSignIn", "disconnect");
		connected = false;
	}

	public interface ConnectionCallbacks {
		void onConnected(@Nullable Bundle bundle);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(@NonNull ConnectionResult result);
	}

	public static final class Builder {

		private ConnectionCallbacks callbacks;
		private GoogleSignInOptions signInOptions;

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		/**
		 * The listener is dropped, so no connection failure is ever reported.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public Builder addApi(String api, GoogleSignInOptions options) {
			Log.i("GoogleSignIn", "client for " + api + " with web client " + options.getServerClientId());
			this.signInOptions = options;
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, signInOptions);
		}
	}
}

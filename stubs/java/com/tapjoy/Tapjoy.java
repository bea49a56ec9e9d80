// Stand-in for the Tapjoy SDK (com.tapjoy.Tapjoy), logged under the tag "Tapjoy": connecting
// succeeds with a non-empty SDK key and fails without one.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public final class Tapjoy {

	private static final String TAG = "Tapjoy";

	public static void setGcmSender(String sender) {
		Log.i(TAG, "gcm sender " + sender);
	}

	public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
		Log.i(TAG, "connect " + flags);
		// Answers before connect returns; Tapjoy reports the outcome later.
		if (sdkKey != null && !sdkKey.isEmpty()) {
			listener.onConnectSuccess();
		} else {
			listener.onConnectFailure();
		}
	}

	public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
		return new TJPlacement(name, listener);
	}

	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
		Log.i(TAG, "earned currency listener set");
	}

	/**
	 * Never calls the listener, so no balance arrives.
	 */
	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		Log.i(TAG, "currency balance asked");
	}

	public static void onActivityStart(Activity activity) {
		Log.i(TAG, "activity start " + activity.getClass().getName());
	}

	public static void onActivityStop(Activity activity) {
		Log.i(TAG, "activity stop " + activity.getClass().getName());
	}
}

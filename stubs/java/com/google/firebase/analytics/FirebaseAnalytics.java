// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): each event and
// its parameters are logged under the tag "Firebase".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

	private static FirebaseAnalytics instance;

	public static FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
			Log.i("Firebase", "analytics for " + context.getPackageName());
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder sb = new StringBuilder();
		// A null Bundle throws here, though Firebase accepts null parameters.
		for (String key : params.keySet()) {
			sb.append(' ').append(key).append('=').append(params.get(key));
		}
		Log.i("Firebase", "event " + name + sb);
	}

	public static class Param {
		public static final String PRICE = "price";
		public static final String CURRENCY = "currency";
	}
}

// Stand-in for the Facebook SDK (com.facebook.FacebookSdk): what is switched on is logged under
// the tag "Facebook".
package com.facebook;

import android.util.Log;

public final class FacebookSdk {

	public static void setIsDebugEnabled(boolean enabled) {
		Log.i("Facebook", "debug " + enabled);
	}

	public static void addLoggingBehavior(LoggingBehavior behavior) {
		Log.i("Facebook", "logging behavior " + behavior);
	}
}

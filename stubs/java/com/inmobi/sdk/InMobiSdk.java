// Stand-in for the InMobi SDK (com.inmobi.sdk.InMobiSdk): set-up calls are logged under the tag
// "InMobi".
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

public final class InMobiSdk {

	public enum LogLevel {
		NONE, ERROR, DEBUG
	}

	public static void setLogLevel(LogLevel logLevel) {
		Log.i("InMobi", "log level " + logLevel);
	}

	public static void init(Context context, String accountId) {
		Log.i("InMobi", "init account " + accountId);
	}
}

// Stand-in for the Facebook SDK's app events (com.facebook.appevents.AppEventsLogger): activation,
// events and purchases with price and currency are logged under the tag "Facebook".
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

	public static void activateApp(Application application) {
		Log.i("Facebook", "activateApp " + application.getPackageName());
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName) {
		Log.i("Facebook", "event " + eventName);
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
		Log.i("Facebook", "purchase " + purchaseAmount + " " + currency.getCurrencyCode());
	}
}

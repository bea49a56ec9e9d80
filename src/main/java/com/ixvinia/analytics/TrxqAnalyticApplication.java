/*
 * Application subclass that, at process start, turns on each analytics provider whose manifest
 * meta-data flag is set: OPEN_FACEBOOK activates Facebook app-event logging with debug output, and
 * OPEN_KOCHAVA configures the Kochava tracker with the app GUID read from KOCHAVA_GUID.
 */
package com.ixvinia.analytics;

import android.app.Application;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.kochava.base.Tracker;
import com.xl.utils.StarUtils;

public class TrxqAnalyticApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Boolean.parseBoolean is true only for the text "true" in any letter case, so a flag
		// stored as 1 leaves the provider off here.
		Boolean open_facebook = Boolean.parseBoolean(StarUtils.getObjectFromApplicationMetaData(this, "OPEN_FACEBOOK").toString());
		if(open_facebook){
			Log.e("TrxqAnalyticApplication", "open_facebook:"+open_facebook);
			AppEventsLogger.activateApp(this);
			FacebookSdk.setIsDebugEnabled(true);
			FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		}
		
		Boolean open_kochava = Boolean.parseBoolean(StarUtils.getObjectFromApplicationMetaData(this, "OPEN_KOCHAVA").toString());
		if(open_kochava){
			Log.e("TrxqAnalyticApplication", "open_kochava:"+open_kochava);
			Log.e("TrxqAnalyticApplication", "KOCHAVA_GUID:"+StarUtils.getObjectFromApplicationMetaData(this, "KOCHAVA_GUID"));
			Tracker.configure(
					new Tracker.Configuration(this)
					       .setAppGuid((String)StarUtils.getObjectFromApplicationMetaData(this, "KOCHAVA_GUID"))
					       .setLogLevel(3)
					); 
		}
	}

}

/*
 * Send records the calling activity in the public static currentActivity, so it stays reachable
 * after the call, and logs the event name; FACEBOOK and KOCHAVA are provider name constants.
 */
package com.ixvinia.analytics;

import android.app.Activity;
import android.util.Log;

import com.ixvinia.analytics.facebook.FacebookAnalytics;
import com.ixvinia.analytics.kochava.KochavaAnalytics;

public class TrxqAnalytics {
	
	public final static String FACEBOOK = "facebook";
	public final static String KOCHAVA = "kochava";
	
	public static Activity currentActivity;

	private FacebookAnalytics fb;
	private KochavaAnalytics ko;
	
	public void Send(Activity context,String eventName, String eventParam) {
		currentActivity = context;
		Log.e("TrxqAnalytics", "eventName:"+eventName);
	}


	
}

/*
 * Static wrapper around the Kochava tracker. Init sets open_kochava when OPEN_KOCHAVA reads "1"
 * and configures the tracker with the KOCHAVA_GUID meta value. Send does nothing before that and
 * afterwards sends one Tracker.Event per call under the given name.
 */
package com.ixvinia.analytics.kochava;

import android.app.Application;
import android.util.Log;

import com.kochava.base.Tracker;
import com.xl.utils.StarUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class KochavaAnalytics {

	private static boolean open_kochava = false;

	public static void Init(Application application) {
		open_kochava = StarUtils.getObjectFromApplicationMetaData(application, "OPEN_KOCHAVA").toString().equals("1");
		if (open_kochava) {
			Log.e("TrxqAnalyticApplication", "open_kochava:" + open_kochava);
			Log.e("TrxqAnalyticApplication", "KOCHAVA_GUID:" + StarUtils.getObjectFromApplicationMetaData(application, "KOCHAVA_GUID"));
			Tracker.configure(new Tracker.Configuration(application).setAppGuid(
					(String) StarUtils.getObjectFromApplicationMetaData(application, "KOCHAVA_GUID"))
					.setLogLevel(3));
		}

	}

	public static void Send(String eventName, String eventParam) {
		if (open_kochava) {
			JSONObject json = null;
			if(eventParam != null){
				try {
					json = new JSONObject(eventParam);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Tracker.Event event = new Tracker.Event(eventName);
			// Unlike the Facebook path, the event keeps its name; {"price":"4.99"} adds price 4.99
			// and currency USD, while null or malformed JSON sends the bare event.
			if(json !=  null && json.has("price"))
			{
				event.setPrice(Double.parseDouble(json.optString("price")));
				event.setCurrency("USD");
			}
			Tracker.sendEvent(event);
		}

	}
}

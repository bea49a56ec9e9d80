/*
 * Static wrapper around Facebook app events whose shared state, the application and the
 * open_facebook flag, is set by Init. Until Init finds OPEN_FACEBOOK equal to "1", Send does
 * nothing. Once enabled, Send turns a priced event into a USD purchase and logs any other event by
 * its name.
 */
package com.ixvinia.analytics.facebook;

import android.app.Application;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.xl.utils.StarUtils;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAnalytics {

	private static boolean open_facebook = false;
	private static AppEventsLogger logger = null;
	private static Application application = null;
	public static void Init(Application app) {
		application = app;
		// Only a value whose text form is exactly "1" enables logging; "true" does not.
		open_facebook = StarUtils.getObjectFromApplicationMetaData(application, "OPEN_FACEBOOK").toString().equals("1");
		if (open_facebook) {
			Log.e("TrxqAnalyticApplication", "open_facebook:" + open_facebook);
			AppEventsLogger.activateApp(application);
			FacebookSdk.setIsDebugEnabled(true);
			FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		}
	}

	public static void Send(String eventName, String eventParam) {

		if (open_facebook) {
			/**
			 * 1、Achievement(成就，price<evenetPatam>)
			 * 2、RegistrationComplete(注册，)
			 * 3、TutorialComplete(教程完成)
			 * 4、AddToCart(添加至购物车,price<evenetPatam>)
			 * 5、CheckoutStart(开始结账)
			 * 6、Purchase（购买，price<evenetPatam>）
			 */
			JSONObject json = null;
			// A null or malformed eventParam leaves json null, so the event is logged by name.
			if(eventParam != null){
				try {
					json = new JSONObject(eventParam);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// For example {"price":"4.99"} logs a purchase of 4.99 USD; the event name is not sent
			// in this branch.
			if(json !=  null && json.has("price"))
			{
				AppEventsLogger logger = AppEventsLogger.newLogger(application);
				logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(json.optString("price"))), Currency.getInstance("USD"));
			}else
			{
				AppEventsLogger.newLogger(application).logEvent(eventName);
			}
		}
	}
}

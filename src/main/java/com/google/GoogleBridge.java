/*
 * Gives the game one singleton entry point for Google sign-in, in-app billing and Firebase event
 * logging, passing each request and its callback on to the GoogleConnectCB and GooglePayCB
 * singletons. Sign-in and payment each run inside their own activity, which is started here only
 * after the callback and order data have been stored on the helper singleton, so that the activity
 * can pick them up. The expected order is onCreate, which builds the sign-in client, before
 * doLogin; and doInit, which builds the billing helper and analytics, before doGetSku, doPay or
 * SendEvent.
 */
package com.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.util.SkuDetails;
import com.xl.utils.StarUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleBridge 
{
	private GoogleBridge_LogincallBack loginCallback;
	private GoogleBridge_InitcallBack initCallBack;
	private GoogleBridge_GetSkucallBack getskuCallback;
	private GoogleBridge_PaycallBack payCallback;
	
	private FirebaseAnalytics mFirebaseAnalytics;

    public Activity gameActivity;
    public JSONObject login_data;
    
	public String acid;
	
	private static GoogleBridge _instance;

	public static GoogleBridge getInstance() {
		if (_instance == null) {
			_instance = new GoogleBridge();
		}
		return _instance;
	}

    /**
     * Logs a Firebase event whose params come from a JSON string, and only a "price" key is read.
     * For example, param {"price":"0.99"} logs PRICE "0.99" with CURRENCY "USD", while a null,
     * unparsable or price-less param logs the event with an empty bundle. Nothing is logged until
     * doInit has created mFirebaseAnalytics.
     */
    public void SendEvent(String event, String param) {
        if (mFirebaseAnalytics != null) {
            JSONObject json = null;
            if (param != null){
                try {
                    json = new JSONObject(param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Bundle bundle = new Bundle();
            if (json != null && json.has("price")) {
                bundle.putString(FirebaseAnalytics.Param.PRICE, json.optString("price"));
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                mFirebaseAnalytics.logEvent(event, bundle);
            } else {
                mFirebaseAnalytics.logEvent(event, bundle);
            }
        }
    }


	public void doGetSku(Activity activity,ArrayList<String> skuids, GoogleBridge_GetSkucallBack getskuCallback) {
		System.out.println("google-doGetSku"+skuids.toString());
		this.getskuCallback=getskuCallback;
		this.gameActivity=activity;
		// GetSku does nothing, and never calls back, unless billing setup started by doInit has
		// already succeeded.
		GooglePayCB.getInstance().GetSku(activity,skuids,getskuCallback);
	}

	public void doInit(Activity activity,String acid,GoogleBridge_InitcallBack initCallBack){
		this.acid=acid;
		this.initCallBack=initCallBack;
		this.gameActivity=activity;
		Log.e("google", "doInit: ");
		// The billing key is read from the application meta-data entry GoogleBase64Key.
		String key=StarUtils.getObjectFromApplicationMetaData(gameActivity,"GoogleBase64Key").toString();
    	GooglePayCB.getInstance().init(gameActivity,key,this.initCallBack);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.gameActivity);
	}  
	
	public void doLogin(Activity activity,GoogleBridge_LogincallBack loginCallback)
	{
		System.out.println("google-doLogin");
		this.loginCallback=loginCallback;
		this.gameActivity=activity;
		// The callback is parked on GoogleConnectCB first, because the sign-in activity started
		// next reaches it only through that singleton.
		GoogleConnectCB.getInstance().setLoginData(this.loginCallback);
		
		Intent intent = new Intent(activity,StarSDK_Google_LoginActivity.class);
	    activity.startActivity(intent);

	}
	
	public void doLogout(){
			
	}
	
	public void doPay(Activity activity,PayInfo info,GoogleBridge_PaycallBack payCallback){
		this.payCallback=payCallback;
		// Order data must be stored before the activity starts, since
		// StarSDK_Google_PayActivity.onCreate immediately calls GooglePayCB.pay, which reads it.
		GooglePayCB.getInstance().setPayData(info,payCallback);
		Intent intent = new Intent(activity,StarSDK_Google_PayActivity.class);			
		activity.startActivity(intent);
	}
	
	public void onStart(Activity activity) {
		
	}
	
	public void onStop(Activity activity) {
	}

	
	public void onCreate(Activity activity) {
		
		//初始化google登录相关参数
		String web_client_str=StarUtils.getObjectFromApplicationMetaData(activity,"web_client_id").toString();
		GoogleConnectCB.getInstance().init(activity,web_client_str);
	}


	public void onDestroy(Activity activity) {
		// Releases the billing helper, and a later doInit creates a new one.
		GooglePayCB.getInstance().dispose();
	}
	
	public interface GoogleBridge_InitcallBack
	{
		void Success();
		
		void Fail();
	}
	
	public interface GoogleBridge_GetSkucallBack {	
		void Success(ArrayList<SkuDetails> skuList);
		void Fail(String msg);
	}
	
	public interface GoogleBridge_LogincallBack
	{
		void Success(String userId, String token, String msg);
		
		void Fail(String msg);
		
		void Cancel();
		
		void Logout(String msg);
	}
	
	public interface GoogleBridge_PaycallBack
	{
		void Success(HashMap ordermap, String msg);
		
		void Fail(String msg);
		
		void Cancel();
	}
}

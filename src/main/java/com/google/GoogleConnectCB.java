/*
 * Wraps Google Sign-In through a single GoogleApiClient that asks for the user's email and an ID
 * token. init builds the client, and login starts the sign-in intent with RC_SIGN_IN from
 * StarSDK_Google_LoginActivity. That activity forwards its result to onActivityResult, which
 * reports to the callback registered through setLoginData. The connection callbacks only log,
 * except that a suspended connection reconnects.
 */
package com.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleConnectCB implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{

    /**
     * Define a request code to send to Google Play services This code is
     * returned in Activity.onActivityResult
     */
    public  final static int RC_SIGN_IN = 9001;

    /**
     * Set by GoogleBridge.doLogin; while it is null, sign-in results are dropped.
     */
    private GoogleBridge.GoogleBridge_LogincallBack callback;

    /**
     * Null until init runs; login passes it straight to getSignInIntent, so init must come first.
     */
    public GoogleApiClient mGoogleSignInClient;
    
    private  static GoogleConnectCB _instance;
	
	public static GoogleConnectCB getInstance() {
		if (_instance == null) {
			_instance = new GoogleConnectCB();
		}
		return _instance;
	}
	
	
	// 连接服务器
    public void connect() {
        if (mGoogleSignInClient != null) {
            // Connects in optional sign-in mode, the same mode used when reconnecting after a
            // suspension.
            mGoogleSignInClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
        }
    }
    
    // 中断连接
    public void disconnect() {
        if (mGoogleSignInClient != null && mGoogleSignInClient.isConnected()) {
            mGoogleSignInClient.disconnect();
        }
    }

	public void init(Context context,String webclientid){
		
		// requestIdToken with the web client id makes the signed-in account carry an ID token for
		// a backend to verify, and requestEmail adds the email address.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webclientid)
                .requestEmail()
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso
		mGoogleSignInClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.build();
	}
		    
    public void login(Activity activity) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleSignInClient);
    	activity.startActivityForResult(signInIntent,RC_SIGN_IN);
    }
	

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Results with any other request code are ignored. A result whose intent holds no account,
    	// such as a cancelled picker, is reported as Fail rather than Cancel.
    	if(requestCode == RC_SIGN_IN){
    		GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
    		
    		GoogleSignInAccount acct = result.getSignInAccount();
    		if (acct != null) {
    		   
    		Log.i("gsignin","用户名是:"+acct.getDisplayName());
    		Log.i("gsignin","用户email是:"+acct.getEmail());
    		Log.i("gsignin","用户头像是:"+acct.getPhotoUrl());
    		Log.i("gsignin","用户Id是:"+acct.getId());
    		Log.i("gsignin","用户IdToken是:"+(acct.getIdToken() != null ? "<hidden>" : "null"));
    		
    		JSONObject jsonData = new JSONObject();
    		try { 
    			 	jsonData.put("userName", acct.getDisplayName());
    			 	jsonData.put("email", acct.getEmail());
    			 	jsonData.put("photoURL", acct.getPhotoUrl());
    		     jsonData.put("userId", acct.getId());
    		     jsonData.put("token", acct.getIdToken());
    		 } catch (JSONException e) {
    			 e.printStackTrace();
    	     }  
    		// A missing ID token reaches the callback as an empty string, so Success never gets
    		// null; the user id passed is acct.getId().
    		String token = acct.getIdToken();
    		if (token == null){
    			token = "";
    		}
    		if (callback != null){
    			callback.Success(acct.getId(), token, "login success");
    		}
    	    }else{
    	    	if (callback != null){
        			callback.Fail("login fail");
        		}
    	    }	
    	}
	}

	@Override
    public void onConnected(@Nullable Bundle bundle) {
		Log.i("gsignin","google登录-->onConnected,bundle=="+ bundle);
    }

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult result) {
		Log.i("gsignin","google登录-->onConnectionFailed,connectionResult=="+ result);
	}

	@Override
	public void onConnectionSuspended(int i) {
		Log.i("gsignin","google登录-->onConnectionSuspended,i=="+ i);
		// Reconnects in the same optional sign-in mode after a suspension.
		if (mGoogleSignInClient != null) {
            mGoogleSignInClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
        }
	}

	public void setLoginData(GoogleBridge.GoogleBridge_LogincallBack loginCallback){
		this.callback=loginCallback;
	}
}

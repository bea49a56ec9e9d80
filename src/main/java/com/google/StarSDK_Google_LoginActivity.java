/*
 * Hosts the Google sign-in picker. onCreate shows a progress dialog and starts the sign-in intent,
 * and onActivityResult hands the result to GoogleConnectCB and then closes the activity.
 */
package com.google;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class StarSDK_Google_LoginActivity extends BaseActivity {

    private static final String TAG = "GoogleActivity";
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        GoogleConnectCB.getInstance().onActivityResult(requestCode, resultCode, data);
	    // Finishes after any result, whatever its request code.
	    this.finish();
    }
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setFinishOnTouchOutside(false);
        showProgressDialog();
        GoogleConnectCB.getInstance().login(this);
    }
}

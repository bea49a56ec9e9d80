/*
 * Hosts the billing purchase flow. onCreate shows a progress dialog and calls GooglePayCB.pay, and
 * onActivityResult lets the billing helper claim the result first.
 */
package com.google;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class StarSDK_Google_PayActivity  extends BaseActivity
{
  public static String TAG="googleIAP";
	
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) 
  {
   Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
   // Only results the helper does not recognise reach the default handling; GooglePayCB's purchase
   // callbacks finish this activity.
   if (GooglePayCB.getInstance().handleActivityResult(requestCode, resultCode, data)) 
   {
    Log.d(TAG, "onActivityResult handled by IABUtil.");
   }
   else
   {
   super.onActivityResult(requestCode, resultCode, data);
   }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState); 
    requestWindowFeature(Window.FEATURE_NO_TITLE); 
    setFinishOnTouchOutside(false);
    showProgressDialog();
    GooglePayCB.getInstance().pay(this);
  }


}

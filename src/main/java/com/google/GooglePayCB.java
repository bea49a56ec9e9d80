/*
 * Drives Google Play in-app billing through one IabHelper: setup, product lookup, purchase and
 * consumption. init creates the helper and starts setup; when setup succeeds, isInit is set and
 * purchases the user already owns are queried and consumed. A purchase needs setPayData first,
 * then pay called from StarSDK_Google_PayActivity, whose activity result is routed back through
 * handleActivityResult to onIabPurchaseFinished. That method saves the receipt together with the
 * order data through PayData and consumes the purchase. It then reports Success through a Handler
 * once a worker thread has posted the receipt.
 */
package com.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.util.IabHelper;
import com.google.util.IabResult;
import com.google.util.Inventory;
import com.google.util.Purchase;
import com.google.util.SkuDetails;
import com.xl.utils.MD5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GooglePayCB implements IabHelper.OnIabPurchaseFinishedListener
{
    public static String TAG="googleIAP";
	private Activity payActivity;
	public Context context;
	/**
	 * The purchase from the latest successful flow. networkTask reads it on its worker thread, so
	 * it is assigned before that thread starts.
	 */
	private Purchase info;
	private IabHelper ibh;
	/**
	 * Set only when setup reports BILLING_RESPONSE_RESULT_OK; GetSku is a no-op until then.
	 */
	private boolean isInit = false;
	private Handler handler;
	private PayInfo payInfo;
	private GoogleBridge.GoogleBridge_PaycallBack pay_callback;
	public GoogleBridge.GoogleBridge_InitcallBack callback;
	public GoogleBridge.GoogleBridge_GetSkucallBack sku_callback;
	private boolean checkPlayServices() 
	    {
	       return true;
	}
	
	private static GooglePayCB _instance;

	public static GooglePayCB getInstance() {
		if (_instance == null) {
			_instance = new GooglePayCB();
		}

		return _instance;
	}


	//查询商品详情
	public void GetSku(Activity activity,final ArrayList<String> aryList, GoogleBridge.GoogleBridge_GetSkucallBack getskucallback){
		// Queries details for the given product ids. The Success list holds one entry per
		// requested id, in the same order as aryList. A failed query shows a toast and calls Fail
		// with its message, and a query already in progress gives
		// Fail("IabAsyncInProgressException").
		System.out.println("google-doGetSku"+aryList.toString());

		if(this.isInit)
		{
			this.sku_callback=getskucallback;
			this.context = activity;
			try {
				ibh.queryInventoryAsync(true, aryList, null,new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
						Log.e("google", "QueryInventoryFinishedListener: "+result);
						if(result.isFailure())
						{
							Log.e("google", "Failed to query inventory: "+result);
							Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
							sku_callback.Fail(result.getMessage());
						}
						else
						{
							ArrayList<SkuDetails> skuResultList=new ArrayList<SkuDetails>();
							for (int i = 0; i < aryList.size(); i++) {
								skuResultList.add(inventory.getSkuDetails(aryList.get(i)));
							}
							sku_callback.Success(skuResultList);
						}
					}
				});
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
				sku_callback.Fail("IabAsyncInProgressException");
			}
		}
	}

	
	public void dispose(){
    	if(ibh!=null)
    	{
    		try {
				ibh.dispose();
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
    		// Clearing the field makes the next init build a fresh helper instead of reusing a
    		// disposed one.
    		ibh=null;
    	}
    }
	
	protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // Returns true when IabHelper recognises the result as its purchase flow. It needs init to
        // have run and dispose not to have run, since ibh is used directly.
        return this.ibh.handleActivityResult(requestCode, resultCode, data);
    }
	
	public void init(Context context,final String key,GoogleBridge.GoogleBridge_InitcallBack initcallBack)
    {
		this.context=context;
		this.callback=initcallBack;
		if(ibh==null)
		{
			// The helper is created once and reused on later init calls, and is built with the
			// application context rather than the context passed in.
			ibh= new IabHelper(context.getApplicationContext(), key);
		}
    	ibh.enableDebugLogging(true);
		ibh.startSetup(new IabHelper.OnIabSetupFinishedListener()
    	{
    		@Override
			public void onIabSetupFinished(IabResult result) 
    		{
    			Log.e("google", "onIabSetupFinished: "+result.getResponse());
				// On success, purchases already owned are queried so mGotInventoryListener can
				// consume them.
				if(result.getResponse()==IabHelper.BILLING_RESPONSE_RESULT_OK)
				{
					isInit = true;
					try 
					{
						// The owned-purchase query continues in mGotInventoryListener.
						ibh.queryInventoryAsync(mGotInventoryListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(GooglePayCB.this.context, result.getMessage(), Toast.LENGTH_SHORT).show();
					callback.Fail();
				}
			}
    	});
		this.callback.Success();
    }
	
	@Override
	public void onIabPurchaseFinished(IabResult result,com.google.util.Purchase info) 
	{
	    Log.e(TAG, "onIabSetupFinished:"+result.getMessage()+"|"+info);

	    try {
	    	// IABHELPER_USER_CANCELLED maps to Cancel and a null purchase maps to Fail; both close
	    	// the pay activity at once.
	    	if (result.getResponse() == IabHelper.IABHELPER_USER_CANCELLED){
	    		// 用户取消了支付
	        pay_callback.Cancel();
	        payActivity.finish();
	    	}else if (info == null){
	    		pay_callback.Fail("info == null");
	        payActivity.finish();
	    	}else {
	    		Log.e(TAG, "onIabSetupFinished22222222:");
	            this.info = info;
	            // The record saved here combines the store receipt (purchaseData, signature) with
	            // the order fields and a Unix time in seconds, which PayData.getUnshipPayment
	            // later reads back as a pending payment.
	            HashMap map = new HashMap();
	            map.put("purchaseData", this.info.getOriginalJson());
	            map.put("signature", this.info.getSignature());

	            map.put("cporderid", payInfo.cporderid);
				map.put("price", payInfo.price);
	            map.put("fpid", payInfo.fpid);
				map.put("openid", payInfo.openid);
	            map.put("sign", payInfo.sign);
	            // 保存到本地
	            map.put(PayData.Star_Payment_Time, (int)(System.currentTimeMillis()/1000));
	            JSONObject json = new JSONObject(map);
	            String saveValue = json.toString();
                MD5 md5 = new MD5();
                // The preference key is the MD5 of the JSON text, so an identical record always
                // lands under the same key.
                String saveMD5Value = md5.toMD5(saveValue);
                try {
                    PayData.saveFile(payActivity, saveMD5Value, saveValue);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // The Handler must exist before networkTask starts, because the worker posts to
                // it. It is bound to the thread delivering the purchase result, which is where the
                // Success callback and finish then run.
                handler = new Handler()
	    		{
	    			@Override
	    			public void handleMessage(Message msg) {
	    				super.handleMessage(msg);
	                    Bundle bundle = msg.getData();  
	                    String purchaseData = bundle.getString("purchaseData");
	                    String signature = bundle.getString("signature");
	                    HashMap map = new HashMap();  
	            		map.put("purchaseData", purchaseData);
	            		map.put("signature", signature);
	            		pay_callback.Success(map,"pay success");
	    				payActivity.finish();
	    			}
	    		};
	    		new Thread(networkTask).start();
	    		// Consumption runs alongside the Success report, and its outcome is only logged.
	    		ibh.consumeAsync(info, new IabHelper.OnConsumeFinishedListener() {
	    			@Override
	    			public void onConsumeFinished(Purchase purchase, IabResult consumeResult) {
	    				Log.e(TAG, "onIabSetupFinished:onConsumeFinished");
	    			}
	    		});
	    	}
	    } catch (Exception e1) {
	    	Log.e(TAG, "onIabSetupFinished555555555:"+e1.getMessage());
    	e1.printStackTrace();
		// Any exception in the branches above, for example one from a missing payInfo, reports
		// Fail with an empty message and closes the activity.
		pay_callback.Fail("");
		payActivity.finish();
	    }
	}
	
	public void pay(Activity activity) 
    {
    	payActivity=activity;
    	if(checkPlayServices())
    	{
    		// flagEndAsync clears any async operation still marked in progress, so
    		// launchPurchaseFlow is not rejected with IabAsyncInProgressException.
    		ibh.flagEndAsync();
    		try {
				// The purchase is launched for product fpid, with this object as the finish
				// listener.
				ibh.launchPurchaseFlow(this.payActivity,payInfo.fpid,10001,this,"");
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
    	}
    	else
    	{
    		Log.e(TAG, "productIdentifier33333333:");
    		//支付失败,GoogleService is not initalized
    		pay_callback.Fail("GoogleService is not initalized");
    		payActivity.finish();
    	}
    }
	
	/**
	 * Handles the owned-purchase query started after setup. A failure shows a toast and calls
	 * Fail, an empty list calls Success, and otherwise all owned purchases are consumed together.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener =  new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
        {
        	Log.e("google", "QueryInventoryFinishedListener: "+result);
            if (result.isFailure()) {
            	Log.e("google", "Failed to query inventory: "+result);
            	Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
            	callback.Fail();
            }else{
	        	List<Purchase> purchases;
				try 
				{
					purchases = inventory.getAllPurchases();
					if(purchases.size()==0){
						callback.Success();
					}
					else{
						ibh.consumeAsync(purchases, mConsumeFinishedListener);
					}
				} catch (IabHelper.IabAsyncInProgressException e) {
					e.printStackTrace();
					callback.Fail();
				}
            }
        }
    };
    
   
	
	IabHelper.OnConsumeMultiFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeMultiFinishedListener(){

		@Override
		public void onConsumeMultiFinished(List<Purchase> purchases,
				List<IabResult> results) {
		}
		
	}; 
    	/**
    	 * Runs on a separate thread and posts the stored purchase's receipt to handler. An
    	 * exception here is only printed, in which case Success is not reported.
    	 */
    	Runnable networkTask = new Runnable() {				
			@Override
			public void run() {				
				try{
					Message msg = new Message();  
		            Bundle data = new Bundle();  
		            data.putString("purchaseData", info.getOriginalJson());  
		            data.putString("signature", info.getSignature());   
		            msg.setData(data);  
		            handler.sendMessage(msg); 
				}catch(Exception e){
					
					e.printStackTrace();
				}
			}
		};
		
		/**
		 * Must be called before pay, since pay and onIabPurchaseFinished read payInfo and
		 * pay_callback.
		 */
		public void setPayData(PayInfo payInfo, GoogleBridge.GoogleBridge_PaycallBack payCallback){
			this.payInfo=payInfo;
			this.pay_callback=payCallback;
		}
}

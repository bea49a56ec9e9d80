// Stand-in for Play billing's helper (com.google.util.IabHelper), logged under the tag "Billing".
// Setup succeeds; nothing is owned; sku details come from the product catalogue file that the
// system property "billing.catalogue" names (JSON: sku -> title, description, price,
// price_currency_code), and an sku missing from it gets no details. The store's purchase screen
// is an outside screen: whoever answers it gives a cancelled result, or a result whose intent
// carries INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE (only a test's own call does), or anything
// else, which fails. No keys or signatures are checked; consuming always succeeds.
package com.google.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IabHelper {

	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

	private static final String TAG = "Billing";
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	private static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	private static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

	private int purchaseRequestCode = -1;
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
		Log.i(TAG, "helper created for " + context.getPackageName());
	}

	public void enableDebugLogging(boolean enable) {
		Log.i(TAG, "debug logging " + enable);
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		Log.i(TAG, "setup");
		// Calls the listener before returning, on the caller's thread; the Play billing helper
		// first binds to the billing service and answers later.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		queryInventoryAsync(false, null, null, listener);
	}

	/**
	 * Runs and answers on the caller's thread and never throws IabAsyncInProgressException,
	 * whereas the helper queries on a background thread and throws while another async operation
	 * is running.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
			QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		Log.i(TAG, "query inventory, sku details for " + moreItemSkus);
		Inventory inventory = new Inventory();
		if (querySkuDetails && moreItemSkus != null) {
			String catalogue = System.getProperty("billing.catalogue");
			try {
				JSONObject products = catalogue == null ? new JSONObject()
						: new JSONObject(new String(Files.readAllBytes(new File(catalogue).toPath()), "utf-8"));
				for (String sku : moreItemSkus) {
					JSONObject product = products.optJSONObject(sku);
					if (product != null) {
						inventory.addSkuDetails(new SkuDetails(sku, product));
					}
				}
			} catch (Exception e) {
				Log.i(TAG, "catalogue " + catalogue + " unreadable: " + e);
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Error refreshing inventory."), null);
				return;
			}
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	/**
	 * Only logs; there is no async-in-progress flag here to clear.
	 */
	public void flagEndAsync() {
		Log.i(TAG, "end async");
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
		Log.i(TAG, "purchase screen for " + sku);
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode) {
			return false;
		}
		String purchaseData = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String signature = data == null ? null : data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		if (resultCode == Activity.RESULT_CANCELED) {
			Log.i(TAG, "purchase cancelled");
			purchaseListener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else if (resultCode == Activity.RESULT_OK && purchaseData != null && signature != null) {
			Log.i(TAG, "purchased " + purchaseData);
			purchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
					new Purchase(purchaseData, signature));
		} else {
			Log.i(TAG, "purchase failed, result " + resultCode);
			purchaseListener.onIabPurchaseFinished(
					new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		}
		return true;
	}

	/**
	 * The listener hears back before consumeAsync returns, unlike the helper's background consume.
	 */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		Log.i(TAG, "consumed " + purchase.getOriginalJson());
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume."));
	}

	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener)
			throws IabAsyncInProgressException {
		List<IabResult> results = new ArrayList<IabResult>();
		for (Purchase purchase : purchases) {
			Log.i(TAG, "consumed " + purchase.getOriginalJson());
			results.add(new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume."));
		}
		listener.onConsumeMultiFinished(purchases, results);
	}

	/**
	 * Only logs; no service is bound, so nothing is released.
	 */
	public void dispose() throws IabAsyncInProgressException {
		Log.i(TAG, "disposed");
	}

	public static class IabAsyncInProgressException extends Exception {
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}
}

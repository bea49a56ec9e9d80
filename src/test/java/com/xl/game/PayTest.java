/*
 * Tests the Google Play payment flow through StarSDKUtil. pay sends a request to the game server,
 * then opens the billing purchase screen. A paid receipt is stored in the
 * "Star_Google_Payment_XML" preferences, keyed by the MD5 of its JSON, until the server accepts
 * it. Receipts already stored are replayed after init, kept when the server refuses them, and
 * dropped without a request once a day old. keptReceipt plants such a receipt before init.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.util.IabHelper;
import com.xl.lrbattle.StarSDK;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends Game {

	/**
	 * The order's JSON is wrapped in single quotes so the script line passes it as one argument.
	 */
	private static final String ORDER = "'{\"cporderid\":\"ord#1\",\"fpid\":\"gem_60\",\"price\":\"7.80\","
			+ "\"productName\":\"60 Gems\",\"productInfo\":\"A pouch\",\"openid\":\"1001\"}'";

	/**
	 * The preferences file the app stores unconfirmed receipts in.
	 */
	private static SharedPreferences receipts() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Star_Google_Payment_XML", Context.MODE_PRIVATE);
	}

	/** A receipt kept from an earlier session, made that many seconds ago. */
	private static void keptReceipt(String sign, long age) throws Exception {
		// The time is stored in whole seconds, so an age of 60 stores the current epoch second
		// minus 60.
		JSONObject receipt = new JSONObject().put("purchaseData", "{\"orderId\":\"GPA.1\"}").put("signature", "sig")
				.put("cporderid", "ord-0").put("price", "4.99").put("fpid", "gem_300").put("openid", "1001")
				.put("sign", sign).put("Star_Google_Payment_Time", (int) (System.currentTimeMillis() / 1000 - age));
		// commit writes synchronously, so the receipt is there before init looks for it.
		receipts().edit().putString("kept", receipt.toString()).commit();
	}

	@Test
	public void cancelledStoreTellsTheGame() throws Exception {
		init();
		// "wait 2" lets the server request finish and the store screen open.
		run("call com.xl.lrbattle.StarSDKUtil pay " + ORDER, "wait 2");
		assertTrue(logged("Kochava").contains("event Checkout Start"));
		// Index 1 is the order request, a GET to the Star.php endpoint.
		assertTrue(logged("GameServer").get(1).startsWith("GET /auth/amfphp/Services/Star.php"));
		assertTrue(printed().contains("screen: com.android.vending.billing.PURCHASE for com.google.StarSDK_Google_PayActivity"));
		run("store cancel");
		assertEquals(Arrays.asList("{\"code\":\"0\"}"), answers("STARSDK_PAYCANCEL_CALLBACK"));
		assertTrue(answers("STARSDK_PAY_CALLBACK").isEmpty());
	}

	@Test
	public void paidReceiptIsKeptUntilTheServerTakesIt() throws Exception {
		init();
		run("call com.xl.lrbattle.StarSDKUtil pay " + ORDER, "wait 2");
		Activity store = host.current();
		// receiveResult delivers a successful purchase to the store activity, as the billing
		// result would.
		shadowOf(store).receiveResult(new Intent(IabHelper.ACTION_PURCHASE), Activity.RESULT_OK, new Intent()
				.putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"GPA.2\",\"productId\":\"gem_60\"}")
				.putExtra("INAPP_DATA_SIGNATURE", "c2ln"));
		String key = receipts().getAll().keySet().iterator().next();
		String receipt = receipts().getString(key, null);
		assertEquals("ord#1", new JSONObject(receipt).getString("cporderid"));
		// The key is the MD5 of the stored receipt's UTF-8 JSON, written as 32 hex digits with
		// leading zeros.
		assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(receipt.getBytes("utf-8")))), key);
		assertTrue(logged("Billing").contains("consumed {\"orderId\":\"GPA.2\",\"productId\":\"gem_60\"}"));
		// The second wait lets the receipt reach the server, which answers "1"; the store then
		// finishes and the receipt is removed.
		run("wait 2");
		assertTrue(store.isFinishing());
		assertTrue(logged("GameServer").contains("answer 200 1"));
		// Index 3 is the receipt upload, and it carries the purchase data in Base64.
		assertTrue(logged("GameServer").get(3).contains("purchaseData=" + java.util.Base64.getEncoder()
				.encodeToString("{\"orderId\":\"GPA.2\",\"productId\":\"gem_60\"}".getBytes("utf-8"))));
		assertEquals(Arrays.asList("{\"code\":\"0\",\"msg\":\"pay success\"}"), answers("STARSDK_PAY_CALLBACK"));
		assertTrue(receipts().getAll().isEmpty());
	}

	@Test
	public void failedPurchaseTellsTheGame() throws Exception {
		init();
		run("call com.xl.lrbattle.StarSDKUtil pay " + ORDER, "wait 2");
		// A result with null data makes the SDK answer code "-1" with "info == null".
		shadowOf(host.current()).receiveResult(new Intent(IabHelper.ACTION_PURCHASE), Activity.RESULT_OK, null);
		host.settle();
		assertEquals(Arrays.asList("{\"code\":\"-1\",\"msg\":\"info == null\"}"), answers("STARSDK_PAY_CALLBACK"));
	}

	@Test
	public void refusedReceiptIsKeptForLater() throws Exception {
		// A receipt 60 seconds old is replayed after init, and the server answers "0" because the
		// sign does not match.
		keptReceipt("not-the-order-sign", 60);
		init();
		run("wait 2");
		assertTrue(logged("GameServer").contains("answer 200 0"));
		assertEquals(Arrays.asList("{\"code\":\"-1\",\"msg\":\"pay fail\"}"), answers("STARSDK_PAY_CALLBACK"));
		// A refused receipt stays stored for a later try.
		assertTrue(receipts().contains("kept"));
	}

	@Test
	public void receiptOlderThanADayIsDropped() throws Exception {
		// 24 * 3600 = 86400 seconds, a day, which is old enough for the receipt to be dropped
		// without any request.
		keptReceipt("not-the-order-sign", 24 * 3600);
		init();
		run("wait 2");
		assertFalse(receipts().contains("kept"));
		// The single GameServer entry shows that nothing was sent for the dropped receipt.
		assertEquals(1, logged("GameServer").size());
	}

	@Test
	public void serverErrorShowsTheNetworkAlert() throws Exception {
		init();
		// Pointing the SDK at a path the server does not serve gives a 404, and the app shows its
		// network error dialog.
		StarSDK.SDKURL = "https://" + StarSDK.IP + "/auth/missing";
		run("call com.xl.lrbattle.StarSDKUtil pay " + ORDER, "wait 2");
		assertTrue(logged("GameServer").contains("answer 404 not found"));
		assertTrue(printed().contains("dialog: 网络连接异常 | 请检查您的网络后重试 | [确定]"));
	}
}

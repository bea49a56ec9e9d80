package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xl.lrbattle.StarSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkuDetailsTest extends Game {

	@Test
	public void pricesAreSplitFromTheirCurrency() throws Exception {
		init();
		run("call com.xl.lrbattle.StarSDKUtil login", "signin 1001 Ann ann@example.com tok1",
				"call com.xl.lrbattle.StarSDKUtil getSkuDetails gem_60,gem_300,gem_980,gem_120,gem_2400");
		JSONObject message = new JSONObject(answers("STARSDK_SKUDETAILS_CALLBACK").get(0));
		assertEquals("0", message.getString("code"));
		JSONArray details = new JSONArray(message.getString("details"));
		assertEquals(5, details.length());
		// A locale whose country begins the price text parses it; its currency gives the symbol.
		assertDetail(details.getJSONObject(0), "gem_60", "7.80", "HK$", "HKD", "60 Gems", "A pouch of 60 gems");
		// Without one, the digits are the price and the rest the symbol; commas become dots.
		assertDetail(details.getJSONObject(1), "gem_300", "4.99", "$", "USD", "300 Gems", "A chest of 300 gems");
		assertDetail(details.getJSONObject(2), "gem_980", "14.99", "€", "EUR", "980 Gems", "A vault of 980 gems");
		// A country code before the locale's own symbol leaves the number to be taken from the text.
		assertDetail(details.getJSONObject(3), "gem_120", "0.99", "$", "USD", "120 Gems", "A sack of 120 gems");
		// A comma before three digits groups thousands.
		assertDetail(details.getJSONObject(4), "gem_2400", "1200", "¥", "JPY", "2400 Gems", "A hoard of 2400 gems");
		// Fetching prices leaves the player signed in.
		assertTrue(StarSDK.isLogin);
	}

	private static void assertDetail(JSONObject detail, String fpid, String price, String priceInfo, String currency,
			String productName, String productInfo) throws Exception {
		assertEquals(fpid, detail.getString("fpid"));
		assertEquals(price, detail.getString("price"));
		assertEquals(priceInfo, detail.getString("price_info"));
		assertEquals(currency, detail.getString("currency"));
		assertEquals(productName, detail.getString("productName"));
		assertEquals(productInfo, detail.getString("productInfo"));
	}
}

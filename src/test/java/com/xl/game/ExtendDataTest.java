/*
 * Checks that submitExtendData turns each data type into tracker events. It also checks that
 * Firebase events are logged only after init. Expected events are compared by their position in
 * the Kochava and Facebook logs, so the order of submits matters.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendDataTest extends Game {

	private void submit(String data) throws Exception {
		// The JSON is passed as the rest of the script line after the method name.
		run("call com.xl.lrbattle.StarSDKUtil submitExtendData " + data);
	}

	@Test
	public void eachTypeReachesTheTrackers() throws Exception {
		init();
		submit("{\"type\":\"Type_CreateRole\"}");
		submit("{\"type\":\"Type_LvUp\",\"userLv\":\"9\"}");
		submit("{\"type\":\"Type_LvUp\",\"userLv\":\"10\"}");
		submit("{\"type\":\"Type_LvUp\",\"userLv\":\"17\"}");
		submit("{\"type\":\"Type_Purchase\",\"purchase_price\":\"4.99\"}");
		submit("{\"type\":\"Type_OpenCharge\"}");
		// Kochava logs nothing for level 9; level 10 gives "Tutorial Complete", level 17 gives
		// "Achievement", and a purchase carries its price in USD.
		assertEquals(Arrays.asList("event Registration Complete", "event Tutorial Complete", "event Achievement",
				"event Purchase price 4.99 USD", "event Add to Cart"), logged("Kochava").subList(1, 6));
		// Facebook logs every level, plus "TutorialComplete" after Level_10 and "Achievement"
		// after Level_17; subList(3, 11) skips the three entries logged before these submits.
		assertEquals(Arrays.asList("event Registration", "event Level_9", "event Level_10", "event TutorialComplete",
				"event Level_17", "event Achievement", "purchase 4.99 USD", "event OpenShop"),
				logged("Facebook").subList(3, 11));
	}

	/**
	 * Keeps only the Firebase log entries that begin with "event ", the ones compared below.
	 */
	private static List<String> firebaseEvents() {
		List<String> events = new ArrayList<String>();
		for (String message : logged("Firebase")) {
			if (message.startsWith("event ")) {
				events.add(message);
			}
		}
		return events;
	}

	@Test
	public void firebaseEventsStartWithInit() throws Exception {
		run("grant", "call com.google.GoogleBridge SendEvent Purchase {\"price\":\"4.99\"}");
		// A SendEvent before init leaves no Firebase event behind.
		assertTrue(firebaseEvents().isEmpty());
		init();
		run("call com.google.GoogleBridge SendEvent Purchase {\"price\":\"4.99\"}",
				"call com.google.GoogleBridge SendEvent Login {}");
		String purchase = firebaseEvents().get(0);
		// The purchase is checked by parts because its parameters are not matched in a fixed
		// order; USD is added as the currency even though only the price was sent.
		assertTrue(purchase, purchase.startsWith("event Purchase ") && purchase.contains(" price=4.99")
				&& purchase.contains(" currency=USD"));
		assertEquals(Arrays.asList(purchase, "event Login"), firebaseEvents());
	}
}

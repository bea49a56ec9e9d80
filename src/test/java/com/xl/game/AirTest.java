/*
 * Tests the AIR entry point of FlashPlayerActivity, driven by "air <method> <argument>" lines.
 * Answers are checked as "status event" entries under the AIR tag, and side effects under the
 * Kochava and SDK tags. The pay test runs the flow through to the store and cancels there.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirTest extends Game {

	@Test
	public void excuteRoutesTheAirCallsAndAnswersAsStatusEvents() throws Exception {
		run("grant", "start com.xl.activity.FlashPlayerActivity", "air init {\"ObserverGameObject\":\"DragonStarSDK\"}",
				"air login LoginType_None", "signin 7 Bo bo@example.com tok7", "air logout {}",
				"air submitExtendData {\"type\":\"Type_OpenCharge\"}", "air log hello from AIR");
		// The init callback is expected at AIR entries 1 and 2, ahead of the login and logout
		// events, and the login event carries the signed-in uid and token.
		assertEquals(Arrays.asList(
				"status event STARSDK_INIT_CALLBACK {\"code\":\"0\",\"acid\":\"1001\",\"isShowSDKLogin\":false,"
						+ "\"platformType\":\"google\",\"gameName\":\"LR Battle\"}",
				"status event STARSDK_INIT_CALLBACK {\"code\":\"0\",\"acid\":\"1001\",\"isShowSDKLogin\":false,"
						+ "\"platformType\":\"google\",\"gameName\":\"LR Battle\"}",
				"status event STARSDK_LOGIN_CALLBACK {\"code\":\"0\",\"uid\":\"7\",\"sessionkey\":\"tok7\"}",
				"status event STARSDK_LOGOUT_CALLBACK {\"code\":\"0\"}"), logged("AIR").subList(1, 5));
		assertTrue(logged("Kochava").contains("event Add to Cart"));
		assertTrue(logged("SDK").contains("hello from AIR"));
		// On this path the answers go out as status events, so nothing reaches DragonStarSDK
		// through the Unity log.
		assertTrue(answers("STARSDK_INIT_CALLBACK").isEmpty());
	}

	@Test
	public void airPayReachesTheStore() throws Exception {
		// "wait 2" lets the pay flow reach the store screen before "store cancel" acts on it.
		run("grant", "start com.xl.activity.FlashPlayerActivity", "air init {}",
				"air pay {\"cporderid\":\"ord-9\",\"fpid\":\"gem_60\",\"price\":\"7.80\"}", "wait 2", "store cancel");
		// The cancel comes back as the fourth AIR entry, index 3, with code "0".
		assertEquals("status event STARSDK_PAYCANCEL_CALLBACK {\"code\":\"0\"}", logged("AIR").get(3));
	}
}

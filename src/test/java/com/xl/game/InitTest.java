/*
 * Checks what init sends back to the game and what it sets up. The JSON answer carries the
 * settings that come from package metadata, the SDK flag and server address are set, and billing
 * setup is printed before the callback. Setting Star_Sandbox to "1" adds a dialog, and init still
 * completes.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.xl.lrbattle.StarSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends Game {

	@Test
	public void initTellsTheGameItsSettings() throws Exception {
		init();
		// get(0) is the first init answer sent to DragonStarSDK.
		JSONObject message = new JSONObject(answers("STARSDK_INIT_CALLBACK").get(0));
		assertEquals("0", message.getString("code"));
		assertEquals("1001", message.getString("acid"));
		assertEquals(false, message.getBoolean("isShowSDKLogin"));
		assertEquals("google", message.getString("platformType"));
		assertEquals("LR Battle", message.getString("gameName"));
		assertTrue(StarSDK.isInit);
		assertEquals("https://127.0.0.1:18461/auth/amfphp/Services/Star.php", StarSDK.SDKURL);
		// (?s) lets ".*" span lines, so the match shows that the billing setup line is printed
		// before the init callback.
		assertTrue(printed().matches("(?s).*\\[Billing\\] setup\n.*STARSDK_INIT_CALLBACK.*"));
	}

	@Test
	public void sandboxShowsItsDialog() throws Exception {
		// The metadata is edited before init, so init reads "1" for Star_Sandbox.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.xl.lrbattle")
				.applicationInfo.metaData.putString("Star_Sandbox", "1");
		init();
		assertTrue(printed().contains("dialog: title | 当前为沙箱模式 | [Sure]"));
		assertTrue(StarSDK.isInit);
	}
}

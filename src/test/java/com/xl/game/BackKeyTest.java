/*
 * Checks that the float view and exit dialog calls send nothing to Unity. A back key press then
 * sends DragonStarSDK one empty STARSDK_DOEXIT_CALLBACK message.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest extends Game {

	@Test
	public void backAsksTheGameToExit() throws Exception {
		init();
		// The size is taken after init, so the equality below shows that the three calls logged
		// nothing under Unity.
		int logs = logged("Unity").size();
		run("call com.xl.lrbattle.StarSDKUtil showFloatView", "call com.xl.lrbattle.StarSDKUtil hideFloatView",
				"call com.xl.lrbattle.StarSDKUtil showExitDialog");
		assertEquals(logs, logged("Unity").size());
		run("key back");
		assertEquals(Arrays.asList(""), answers("STARSDK_DOEXIT_CALLBACK"));
	}
}

/*
 * Tests for the ad bridges, driven by script lines through the host that Game sets up. Each test
 * grants permissions, starts the ads activity, and sends "call" lines to the bridge classes. It
 * then checks what the app logged under the tags "Unity", "Tapjoy" and "InMobi". adsMessages
 * narrows the Unity log to messages sent to the Ads game object, so the assertions can compare
 * sublists by position in that one ordered stream.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xl.ads.inmobi.InMobiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends Game {

	/** Messages to the ads' game object. */
	private static List<String> adsMessages() {
		// The list is rebuilt from the whole log on every call, so a later call also returns
		// everything returned before, in the same order.
		List<String> messages = new ArrayList<String>();
		for (String message : logged("Unity")) {
			// Only messages for the Ads object are kept, and their four-character "Ads." prefix is
			// cut off, so "Ads.Close {}" becomes "Close {}".
			if (message.startsWith("Ads.")) {
				messages.add(message.substring(4));
			}
		}
		return messages;
	}

	@Test
	public void adsActivityFansItsLifecycleOutToTapjoy() throws Exception {
		run("grant", "start com.xl.ads.UnityPlayerActivity");
		assertTrue(logged("Tapjoy").contains("activity start com.xl.ads.UnityPlayerActivity"));
		host.current().finish();
		// settle lets the finish reach the activity's stop before the Tapjoy log is checked;
		// checking straight after finish() could miss the stop entry.
		host.settle();
		assertTrue(logged("Tapjoy").contains("activity stop com.xl.ads.UnityPlayerActivity"));
	}

	@Test
	public void inMobiLoadsThenShowsOnLoad() throws Exception {
		run("grant", "start com.xl.ads.UnityPlayerActivity", "call com.xl.ads.inmobi.InMobiUtil Init Ads acc-1",
				"call com.xl.ads.inmobi.InMobiUtil CacheInterstitial inter 1234");
		assertEquals(Arrays.asList("InitSuccess {}", "CacheInterstitial {}"), adsMessages());
		// A loaded ad is ready and shows at once.
		assertTrue(InMobiUtil.isReadyInterstitial());
		run("call com.xl.ads.inmobi.InMobiUtil ShowInterstitial inter 1234");
		// Entries 0 and 1 are the init and cache answers, so the show's display and close come at
		// indices 2 and 3.
		assertEquals(Arrays.asList("DisplayInterstitial {}", "Close {}"), adsMessages().subList(2, 4));
		// With none ready, a show loads and shows once loaded.
		run("call com.xl.ads.inmobi.InMobiUtil ShowRewardVideo reward 5678");
		// The closed reward video is followed by a fresh "CacheInterstitial {}", so three entries
		// follow the first four.
		assertEquals(Arrays.asList("DisplayRewardedVideo {}", "Close {}", "CacheInterstitial {}"), adsMessages().subList(4, 7));
		// subList(1, 6) skips the first InMobi entry and shows the SDK initialised once, with each
		// placement loaded before it is shown.
		assertEquals(Arrays.asList("init account acc-1", "load placement 1234", "show placement 1234",
				"load placement 5678", "show placement 5678"), logged("InMobi").subList(1, 6));
	}

	@Test
	public void tapjoyConnectsThenShowsItsPlacement() throws Exception {
		// The empty key '' makes the Tapjoy connect fail, and a show after that answers
		// "FailToLoadInPlay" instead of displaying.
		run("grant", "start com.xl.ads.UnityPlayerActivity", "call com.xl.ads.tapjoy.TapjoyUtil Init Ads '' sender",
				"call com.xl.ads.tapjoy.TapjoyUtil ShowRewardVideo");
		assertTrue(logged("Tapjoy").contains("Tapjoy connect call failed"));
		assertEquals(Arrays.asList("FailToLoadInPlay {}"), adsMessages());
		run("call com.xl.ads.tapjoy.TapjoyUtil Init Ads key-1 sender", "call com.xl.ads.tapjoy.TapjoyUtil ShowInterstitial");
		// These entries come straight from logged, not adsMessages, so the "Ads." prefix is still
		// on them; the last five come from the second Init and the show.
		assertEquals(Arrays.asList("Ads.CacheInterstitial {}", "Ads.DisplayInterstitial {}", "Ads.DisplayRewardedVideo {}",
				"Ads.Close {}", "Ads.Close {}"), logged("Unity").subList(logged("Unity").size() - 5, logged("Unity").size()));
	}
}

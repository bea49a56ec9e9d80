/*
 * Checks Google sign-in through StarSDKUtil. login opens the sign-in screen, and a "signin" line
 * answers it. The game then receives uid and sessionkey, or a failure, and StarSDK.isLogin follows
 * the outcome; logout clears it again.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xl.lrbattle.StarSDK;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Game {

	@Test
	public void signedInPlayerGetsUidAndSessionKey() throws Exception {
		init();
		run("call com.xl.lrbattle.StarSDKUtil login");
		assertTrue(printed().contains("screen: com.google.android.gms.auth.GOOGLE_SIGN_IN for com.google.StarSDK_Google_LoginActivity"));
		// The signin arguments are uid, name, email and token; the answer carries the uid, and the
		// token as "sessionkey".
		run("signin 1001 Ann ann@example.com tok1");
		assertEquals(Arrays.asList("{\"code\":\"0\",\"uid\":\"1001\",\"sessionkey\":\"tok1\"}"), answers("STARSDK_LOGIN_CALLBACK"));
		assertTrue(StarSDK.isLogin);
		// The login activity closes itself once the answer is sent.
		assertTrue(printed().contains("activity finished: com.google.StarSDK_Google_LoginActivity"));

		run("call com.xl.lrbattle.StarSDKUtil logout");
		assertEquals(Arrays.asList("{\"code\":\"0\"}"), answers("STARSDK_LOGOUT_CALLBACK"));
		assertFalse(StarSDK.isLogin);
	}

	@Test
	public void signInWithoutAnAccountFails() throws Exception {
		init();
		// A bare "signin" has no account, which gives code "-1" with "login fail" and leaves
		// isLogin false.
		run("call com.xl.lrbattle.StarSDKUtil login LoginType_Google", "signin");
		assertEquals(Arrays.asList("{\"msg\":\"login fail\",\"code\":\"-1\"}"), answers("STARSDK_LOGIN_CALLBACK"));
		assertFalse(StarSDK.isLogin);
	}
}

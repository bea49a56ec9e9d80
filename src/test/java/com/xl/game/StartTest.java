/*
 * Robolectric tests of the splash screen: it hands over to the Unity activity and finishes, it
 * picks the splash image whose width fits the orientation, and a splash sequence skips an asset
 * that doesn't exist. The first test only reads output gathered through printed() and logged(),
 * inherited from Game. The others build SplashActivity directly and check the width of the decoded
 * bitmap.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xl.splash.SplashActivity;
import com.xl.splash.XMAssetSpash;
import com.xl.splash.XMSplashListener;
import com.xl.splash.XMSplashSequence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Game {

	@Test
	public void splashHandsOverToTheUnityActivity() throws Exception {
		String printed = printed();
		// (?s) lets .* span newlines, so the three activity lines must appear in this order, with
		// anything between them.
		assertTrue(printed, printed.matches("(?s).*activity: com.xl.splash.SplashActivity\n.*"
				+ "activity: com.xl.lrbattle.google.UnityPlayerActivity\n.*activity finished: com.xl.splash.SplashActivity\n.*"));
		assertTrue(logged("xm").contains("animation end"));
		assertTrue(logged("Banner").contains("lenovo com.xl.lrbattle.google.UnityPlayerActivity"));
		assertTrue(logged("GoogleSignIn").contains(
				"client for Auth.GOOGLE_SIGN_IN_API with web client lrbattle-web-client.apps.example"));
	}

	@Test
	public void splashTakesTheImageClosestToTheScreen() {
		assertEquals(720, splashWidth());
		// Landscape is set before the next build, so the splash must now pick the 1280-wide image
		// instead of the 720-wide one.
		RuntimeEnvironment.setQualifiers("+land");
		assertEquals(1280, splashWidth());
	}

	@Test
	public void missingImageIsSkipped() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
		RelativeLayout layout = new RelativeLayout(splash);
		ImageView image = new ImageView(splash);
		XMSplashSequence sequence = new XMSplashSequence();
		sequence.addSplash(new XMAssetSpash(layout, image, "splash/none.jpg"));
		sequence.addSplash(new XMAssetSpash(layout, image, "splash/1280x720.jpg"));
		// A one-element array lets the anonymous listener count calls.
		final int[] finished = new int[1];
		sequence.play(splash, new XMSplashListener() {
			@Override
			public void onFinish() {
				finished[0]++;
			}
		});
		// Runs the main looper's pending work so the sequence plays through; then onFinish must
		// have run once and the image must hold the 1280-wide asset, the missing one having been
		// skipped.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, finished[0]);
		assertEquals(1280, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	private static int splashWidth() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The content view's first child is the splash layout, and its first child is the image.
		ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		return ((BitmapDrawable) ((ImageView) layout.getChildAt(0)).getDrawable()).getBitmap().getWidth();
	}
}

/*
 * Checks the device and helper utilities against the running environment. Figures come from the
 * current activity's screen, the locale qualifiers and the audio stream volume. The helpers read
 * package metadata, assets and resource ids, copy files, and sign strings.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.melvovo.starutil.StarUtil;
import com.melvovo.starutil.func.Device;
import com.melvovo.starutil.func.SignUtils;
import com.xl.utils.ResourceHelper;
import com.xl.utils.StarUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends Game {

	@Test
	public void figuresComeFromThisMachineAndTheCurrentActivity() throws Exception {
		run("grant");
		// The resolution is written in two forms joined by "|", first as whole numbers and then as
		// decimals.
		assertEquals("320*470|320.0*470.0", Device.GetResolution());
		assertTrue(Device.GetCpuCores() >= 1);
		assertTrue(Device.GetMaxCpuFreq() > 0);
		assertTrue(Device.GetTotalMemory().matches("[0-9]+"));
		assertEquals(Build.VERSION.RELEASE, Device.GetSystemSoftware());
		// The currency follows the current locale and is read at call time: "USD" at first, then
		// "TWD" once the qualifiers switch to zh-rTW.
		assertEquals("USD", Device.GetLocaleCoinMark());
		RuntimeEnvironment.setQualifiers("zh-rTW");
		assertEquals("TWD", Device.GetLocaleCoinMark());
		AudioManager audio = (AudioManager) host.current().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		// Silent mode is answered as the string "1" when the music stream's volume is 0, and "0"
		// otherwise.
		assertEquals("1", Device.IsSilentMode());
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertEquals("0", Device.IsSilentMode());
	}

	@Test
	public void helpersAnswerFromTheApp() throws Exception {
		run("grant");
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("1001", StarUtil.getMeta("Star_ACId"));
		assertFalse(StarUtils.getLandscape(app));
		// The asset name with a trailing space is still found, while a size with no file under
		// splash is not.
		assertTrue(StarUtils.isAssetsFileExists(app, "splash", "1280x720.jpg "));
		assertFalse(StarUtils.isAssetsFileExists(app, "splash", "800x600.jpg"));
		// getId takes an "R.<type>.<name>" path and returns 0 for a bare name.
		assertEquals(com.xl.lrbattle.R.string.app_name, ResourceHelper.getId(app, "R.string.app_name"));
		assertEquals(0, ResourceHelper.getId(app, "app_name"));

		File copy = new File(app.getFilesDir(), "splash.jpg");
		// CopyFile is used in both of its forms, from an asset stream and from a path, and the
		// second copy must match the first byte for byte.
		StarUtils.CopyFile(app.getAssets().open("splash/720x1280.jpg"), copy.getPath());
		File again = new File(app.getFilesDir(), "again.jpg");
		StarUtils.CopyFile(copy.getPath(), again.getPath());
		assertTrue(copy.length() > 0);
		assertTrue(java.util.Arrays.equals(Files.readAllBytes(copy.toPath()), Files.readAllBytes(again.toPath())));

		String sign = SignUtils.sign("1234");
		// sign gives 32 lowercase hex digits, gives the same output for the same input, and
		// changes when one digit changes.
		assertTrue(sign.matches("[0-9a-f]{32}"));
		assertEquals(sign, SignUtils.sign("1234"));
		assertNotEquals(sign, SignUtils.sign("1235"));
	}
}

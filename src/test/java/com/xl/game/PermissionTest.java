/*
 * Checks the storage permission gate in front of the Unity view. Launch asks at once, and only a
 * grant puts a UnityPlayer in the content view. A plain denial shows a dialog whose Continue asks
 * again. A permanent denial sends the player to the app's settings, and the request runs again on
 * return. The last test calls StandardChecker directly with one granted and one missing
 * permission.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.xl.activity.UnityPlayerActivity;
import com.xl.permission.checker.StandardChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest extends Game {

	/**
	 * The view counts as up only when the content view holds exactly one child and that child is a
	 * UnityPlayer.
	 */
	private boolean unityViewUp() {
		ViewGroup content = host.current().findViewById(android.R.id.content);
		return content.getChildCount() == 1 && content.getChildAt(0) instanceof UnityPlayer;
	}

	@Test
	public void grantedPutsTheUnityViewUp() throws Exception {
		// The request is printed at launch, before any grant, and the view is not up yet.
		assertTrue(printed().contains("permission asked: [android.permission.READ_EXTERNAL_STORAGE, "
				+ "android.permission.WRITE_EXTERNAL_STORAGE]"));
		assertFalse(unityViewUp());
		run("grant");
		assertTrue(host.current() instanceof UnityPlayerActivity);
		assertTrue(unityViewUp());
	}

	@Test
	public void deniedWithARationaleDueAsksAgain() throws Exception {
		run("deny");
		assertTrue(printed().contains("dialog: Permission needed | The game needs these permissions to run:\nStorage |"
				+ " [Continue] [Cancel]"));
		run("tap Continue");
		// Splitting on the phrase yields one more piece than it has matches, so 2 means Continue
		// asked a second time.
		assertEquals(2, printed().split("permission asked").length - 1);
		run("grant");
		assertTrue(unityViewUp());
	}

	@Test
	public void deniedForGoodGoesThroughTheSettings() throws Exception {
		run("deny forever");
		assertTrue(printed().contains("dialog: Permission needed | These permissions were denied. Allow them in the"
				+ " settings to play:\nStorage | [Settings] [Cancel]"));
		run("tap Settings");
		assertTrue(printed().contains("screen: android.settings.APPLICATION_DETAILS_SETTINGS for "
				+ "com.xl.lrbattle.google.UnityPlayerActivity"));
		// Coming back from settings without a grant asks again and leaves the Unity view down.
		run("key back");
		assertFalse(unityViewUp());
		assertEquals(2, printed().split("permission asked").length - 1);
		// Granting while in settings and then going back puts the view up.
		run("deny forever", "tap Settings", "grant", "key back");
		assertTrue(unityViewUp());
	}

	@Test
	public void aPermissionWithoutAnAppOpLeavesTheRestChecked() {
		// INTERNET is granted and WRITE_EXTERNAL_STORAGE is not, so false shows that the second
		// permission is still checked after INTERNET passes.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		assertFalse(new StandardChecker().hasPermission(RuntimeEnvironment.getApplication(),
				Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE));
	}
}

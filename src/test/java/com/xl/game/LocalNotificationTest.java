/*
 * Checks local notifications scheduled through alarms, with time moved forward by "wait" lines. A
 * one-off notification is posted only after its delay, and setting the same id again replaces the
 * earlier content. A repeating one keeps firing until cancelled. posted reads what reached the
 * NotificationManager, and received counts the broadcasts the app has sent.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest extends Game {

	/**
	 * The application is taken when the test instance is created, which is after Robolectric has
	 * set up the environment for that test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private List<Notification> posted() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Each alarm that fires shows up as a broadcast intent, so this count measures how often the
	 * schedule ran.
	 */
	private int received() {
		return shadowOf(app).getBroadcastIntents().size();
	}

	@Test
	public void notificationIsPostedWhenItsTimeComes() throws Exception {
		// Setting the same id again replaces the earlier notification's content.
		run("grant", "call com.melvovo.starutil.func.LocalNotification SetNotification 7 1000 Old 'Old text' old "
				+ "app_icon star_smallicon #0000FF 2 com.xl.lrbattle.google.UnityPlayerActivity",
				"call com.melvovo.starutil.func.LocalNotification SetNotification 7 1000 Hello 'Come back' tick "
				+ "app_icon star_smallicon #FF0000 2 com.xl.lrbattle.google.UnityPlayerActivity");
		// The notification is not posted at once; it appears only after the 1.3 wait.
		assertTrue(posted().isEmpty());
		run("wait 1.3");
		assertEquals(1, posted().size());
		Notification notification = posted().get(0);
		assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("tick", notification.tickerText.toString());
		// "#FF0000" becomes the ARGB int 0xFFFF0000, with full alpha added.
		assertEquals(0xFFFF0000, notification.color);
		assertEquals(com.xl.lrbattle.R.drawable.star_smallicon, notification.getSmallIcon().getResId());
		assertNotNull(notification.getLargeIcon());
		// Tapping the notification opens the activity named in the last argument.
		assertEquals("com.xl.lrbattle.google.UnityPlayerActivity",
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		run("call com.melvovo.starutil.func.LocalNotification CancelAll");
		assertTrue(posted().isEmpty());
	}

	@Test
	public void repeatingNotificationComesBackUntilCancelled() throws Exception {
		run("grant", "call com.melvovo.starutil.func.LocalNotification SetRepeatingNotification 8 300 Daily 'Gems wait' tick "
				+ "400 app_icon star_smallicon #00FF00 com.xl.lrbattle.google.UnityPlayerActivity", "wait 1");
		// At least two broadcasts within one second show that the alarm repeated.
		assertTrue(received() >= 2);
		run("call com.melvovo.starutil.func.LocalNotification CancelNotification 8");
		// Cancelling id 8 removes the scheduled alarm, so the count stays the same over the next
		// half second.
		assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
		int received = received();
		run("wait 0.5");
		assertEquals(received, received());
	}
}

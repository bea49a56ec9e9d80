/*
 * Checks how each analytics entry point reads its own on/off switch from the package metadata, by
 * counting what the Facebook and Kochava trackers log. A second TrxqAnalyticApplication is built
 * by hand so that its onCreate runs against the same metadata, first as the manifest gives it and
 * then after the test rewrites the values. The last test checks that TrxqAnalytics.Send stores the
 * activity it is given and logs the event name.
 */
package com.xl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.ixvinia.analytics.TrxqAnalyticApplication;
import com.ixvinia.analytics.TrxqAnalytics;
import com.ixvinia.analytics.facebook.FacebookAnalytics;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends Game {

	/**
	 * Builds a TrxqAnalyticApplication outside the normal app start.
	 */
	private static void startTrxqApplication() throws Exception {
		TrxqAnalyticApplication application = new TrxqAnalyticApplication();
		// attachBaseContext is protected on ContextWrapper, so it is called through reflection. It
		// is given the running app's base context, so the new application reads the same package
		// metadata in onCreate.
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(application, RuntimeEnvironment.getApplication().getBaseContext());
		application.onCreate();
	}

	@Test
	public void eachApplicationReadsItsOwnSwitch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's GoogleApplication turns both trackers on with "1".
		assertTrue(logged("Facebook").contains("activateApp com.xl.lrbattle"));
		assertTrue(logged("Kochava").contains("configured app kolrbattle-android, log level 3"));
		// The counts are taken here so the later asserts measure only what the following starts
		// add.
		int facebook = logged("Facebook").size();
		int kochava = logged("Kochava").size();
		// TrxqAnalyticApplication reads "1" as off, and "true" as on.
		startTrxqApplication();
		// Under the manifest's "1", the hand-built start adds nothing to the Facebook log.
		assertEquals(facebook, logged("Facebook").size());
		Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData;
		// This edits the package's metadata bundle in place, so the next start reads "true" for
		// both switches.
		metaData.putString("OPEN_FACEBOOK", "true");
		metaData.putString("OPEN_KOCHAVA", "true");
		startTrxqApplication();
		// With both switches set to "true", one start adds three Facebook entries and one Kochava
		// entry.
		assertEquals(facebook + 3, logged("Facebook").size());
		assertEquals(kochava + 1, logged("Kochava").size());
		// FacebookAnalytics takes only "1": with "true" its events are dropped.
		FacebookAnalytics.Init(app);
		FacebookAnalytics.Send("OpenShop", null);
		assertEquals(facebook + 3, logged("Facebook").size());
	}

	@Test
	public void trxqAnalyticsKeepsTheActivityAndLogsTheEvent() throws Exception {
		run("grant");
		new TrxqAnalytics().Send(host.current(), "Purchase", null);
		// Send keeps the activity it was given in the static currentActivity.
		assertEquals(host.current(), TrxqAnalytics.currentActivity);
		assertTrue(logged("TrxqAnalytics").contains("eventName:Purchase"));
	}
}

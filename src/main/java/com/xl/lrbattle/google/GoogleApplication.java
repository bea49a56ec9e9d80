/*
 * Runs the base application setup, then initializes Facebook and Kochava analytics with this
 * application as context.
 */
package com.xl.lrbattle.google;

import com.ixvinia.analytics.facebook.FacebookAnalytics;
import com.ixvinia.analytics.kochava.KochavaAnalytics;
import com.xl.activity.StarApplication;

public class GoogleApplication extends StarApplication
{
	public void onCreate()
	{
		super.onCreate();

		FacebookAnalytics.Init(this);
		KochavaAnalytics.Init(this);

	}


}

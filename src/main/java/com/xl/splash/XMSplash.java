/*
 * Contract for a splash that plays on an activity and reports completion.
 */
package com.xl.splash;

import android.app.Activity;

public interface XMSplash {
	
	public void play(Activity parent, XMSplashListener listener);

}

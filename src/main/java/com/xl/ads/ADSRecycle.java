package com.xl.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * Lifecycle hooks of one ad provider; the base does nothing, a provider overrides what it needs.
 */
public class ADSRecycle {

	public void onCreate(Activity activity, Bundle savedInstanceState) {
	}

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}
}

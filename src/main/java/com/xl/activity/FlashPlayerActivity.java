/*
 * Flash shell activity that, after base creation, records itself as StarSDK's current activity.
 */
package com.xl.activity;

import android.os.Bundle;

import com.xl.lrbattle.StarSDK;

public class FlashPlayerActivity extends FlashShellActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        StarSDK.currentActivity = this;
	}

}

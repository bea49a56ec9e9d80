/*
 * Dialog button handler that finishes whichever activity StarSDK.currentActivity holds when
 * pressed.
 */
package com.xl.utils;

import android.content.DialogInterface;

import com.xl.lrbattle.StarSDK;

class FinishOnClickListener implements DialogInterface.OnClickListener {

	    public void onClick(DialogInterface dialog, int which) {
		StarSDK.currentActivity.finish();
	}
    }

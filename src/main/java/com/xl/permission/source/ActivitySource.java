/*
 * Adapts an activity to Source so that permission requests can use its context and start screens.
 * The settings screen is started for a result, so its request code comes back to this activity.
 */
package com.xl.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * An activity as the source of a request.
 */
public class ActivitySource extends Source {

    private final Activity mActivity;

    public ActivitySource(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }
}

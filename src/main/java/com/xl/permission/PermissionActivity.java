/*
 * Hands a permission request to the system through a dedicated activity and passes the answer
 * back. requestPermission keeps the listener in a static field and starts the activity with the
 * permissions in its intent. onCreate asks the system, and the result callback finishes the
 * activity and notifies the listener. Only one request can wait at a time, because a second call
 * replaces the stored listener.
 */
package com.xl.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Invisible helper that asks the system for the permissions and receives the answer.
 */
public final class PermissionActivity extends Activity {

    private static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";

    private static RequestListener sRequestListener;

    public static void requestPermission(Context context, String[] permissions, RequestListener requestListener) {
        sRequestListener = requestListener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_INPUT_PERMISSIONS, permissions);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request code and the result arrays are not read on return, because the listener
        // checks the grants again itself.
        requestPermissions(getIntent().getStringArrayExtra(KEY_INPUT_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener is taken first: its answer may start the next request.
        RequestListener listener = sRequestListener;
        sRequestListener = null;
        finish();
        if (listener != null) {
            listener.onRequestCallback();
        }
    }

    interface RequestListener {
        void onRequestCallback();
    }
}

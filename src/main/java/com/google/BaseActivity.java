package com.google;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Base of the sign-in and pay screens: a plain progress dialog shows while they wait for Google.
 */
public class BaseActivity extends Activity {

	private ProgressDialog mProgressDialog;

	protected void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		mProgressDialog.show();
	}

	@Override
	protected void onDestroy() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}
}

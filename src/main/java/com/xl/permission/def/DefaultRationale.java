/*
 * Explains to the user why permissions are needed before the request continues. The names of the
 * permissions are listed one per line inside a string resource and shown in a dialog that cannot
 * be dismissed. "Resume" hands control back to the waiting request through its executor; "Cancel"
 * closes the app.
 */
package com.xl.permission.def;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.xl.lrbattle.StarSDK;
import com.xl.permission.Permission;
import com.xl.permission.Rationale;
import com.xl.permission.RequestExecutor;

import java.util.List;

/**
 * <p>The default reminder sheet.</p>
 */

public final class DefaultRationale implements Rationale {

	@Override
	public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
		List<String> permissionNames = Permission.transformText(context, permissions);
		String message = context.getString(com.xl.lrbattle.R.string.message_permission_rationale,
				TextUtils.join("\n", permissionNames));

		new AlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle(com.xl.lrbattle.R.string.title_dialog)
				.setMessage(message)
				.setPositiveButton(com.xl.lrbattle.R.string.star_resume, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Lets the suspended permission request go on to the system dialog.
						executor.execute();
					}
				})
				.setNegativeButton(com.xl.lrbattle.R.string.star_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining the rationale finishes the current StarSDK activity and exits
						// the process.
						StarSDK.currentActivity.finish();
						System.exit(0);
					}
				})
				.show();

	}
}

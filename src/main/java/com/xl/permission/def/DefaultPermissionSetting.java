/*
 * Shows a non-cancellable dialog naming the permissions that stay denied and offers two exits. The
 * denied permission strings are turned into display names, joined one per line and inserted into a
 * string resource. "Setting" opens the app settings screen through the SettingService from
 * AndPermission. "Cancel" ends the app outright.
 */
package com.xl.permission.def;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.xl.activity.UnityPlayerActivity;
import com.xl.lrbattle.StarSDK;
import com.xl.permission.AndPermission;
import com.xl.permission.Permission;
import com.xl.permission.SettingService;

import java.util.List;

/**
 * <p>Show permission setting window.</p>
 */

public final class DefaultPermissionSetting {

    /**
     * Used both as the dialog's host and as the context for resolving permission names and
     * strings.
     */
    private final Activity mContext;

    public DefaultPermissionSetting(Activity context) {
        this.mContext = context;
    }

    public void showSetting(List<String> deniedPermissions) {
        // One display name per denied permission, so the message shows one line each.
        List<String> permissionNames = Permission.transformText(mContext, deniedPermissions);

        String message = mContext.getString(com.xl.lrbattle.R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));

        // Obtained before the dialog is shown so the click listener can use it later.
        final SettingService settingService = AndPermission.permissionSetting(mContext);

        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(com.xl.lrbattle.R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(com.xl.lrbattle.R.string.star_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the flag defined on UnityPlayerActivity to the settings service.
                        settingService.execute(UnityPlayerActivity.APP_SETTING_FLAG);
                    }
                })
                .setNegativeButton(com.xl.lrbattle.R.string.star_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the activity held in StarSDK.currentActivity, not mContext,
                        // then terminates the whole process.
                        StarSDK.currentActivity.finish();
                        System.exit(0);
                    }
                })
                .show();
    }
}

package com.xl.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.xl.permission.source.ActivitySource;
import com.xl.permission.source.Source;

import java.util.List;

/**
 * Entry to the runtime permission requests of an activity.
 */
public class AndPermission {

    public static Request with(Activity activity) {
        return new PermissionRequest(new ActivitySource(activity));
    }

    /**
     * True when a denied permission has no rationale due: the user chose not to be asked again.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        Source source = new ActivitySource(activity);
        for (String permission : deniedPermissions) {
            if (!source.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens this app's details screen in the system settings.
     */
    public static SettingService permissionSetting(Activity activity) {
        final Source source = new ActivitySource(activity);
        return new SettingService() {
            @Override
            public void execute(int requestCode) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", source.getContext().getPackageName(), null));
                source.startActivityForResult(intent, requestCode);
            }
        };
    }
}

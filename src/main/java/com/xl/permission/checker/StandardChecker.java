/*
 * Decides whether every requested permission is currently usable, checking both the runtime grant
 * and, where one exists, the matching app op. The varargs overload wraps its arguments into a list
 * and delegates to the list version, so both share one rule set. An empty list, or any device
 * older than Android M, yields true.
 */
package com.xl.permission.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Standard checker.
 */

public final class StandardChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions) {
        // Below M permissions are granted at install time, so no check is made and the loop is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // Checked against this process's own pid and uid, so the answer reflects the
                // calling app.
                int result = context.checkPermission(permission, Process.myPid(), Process.myUid());
                if (result == PackageManager.PERMISSION_DENIED)
                    return false;
                String op = AppOpsManager.permissionToOp(permission);
                // A permission without an app op needs only the runtime check
                if (TextUtils.isEmpty(op)) continue;
                // Any mode other than MODE_ALLOWED, such as ignored or errored, counts as not
                // granted even when the runtime check passed.
                result = context.getSystemService(AppOpsManager.class).noteProxyOp(op, context
                        .getPackageName());
                if (result != AppOpsManager.MODE_ALLOWED)
                    return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

}

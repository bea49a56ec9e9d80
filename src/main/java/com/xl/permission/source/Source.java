/*
 * Abstracts the host that permission requests run from, supplying a Context and a way to start
 * activities with or without a result. The shared rationale check goes through the host's
 * PackageManager by reflection.
 */
package com.xl.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * <p>Judge the behavior of the source.</p>
 */

public abstract class Source {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public final boolean isShowRationalePermission(String permission) {
        // Before Android M there is no runtime rationale, so false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;

        PackageManager pm = getContext().getPackageManager();

        Class<? extends PackageManager> pmClass = pm.getClass();
        try {
            // Looked up by name on the runtime class of the PackageManager; a missing method,
            // access error or invocation failure all end in the catch and return false.
            Method method = pmClass.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) method.setAccessible(true);
            return (boolean) method.invoke(pm, permission);
        } catch (Exception e) {
            return false;
        }
    }

}

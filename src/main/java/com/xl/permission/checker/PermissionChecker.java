/*
 * Checks whether permissions are granted in a context, taking them either as varargs or as a list.
 */
package com.xl.permission.checker;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Tells whether permissions are granted.
 */
public interface PermissionChecker {

    boolean hasPermission(@NonNull Context context, @NonNull String... permissions);

    boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions);
}

/*
 * Builder for a permission request: collect permissions, attach granted, denied and rationale
 * handlers, then call start.
 */
package com.xl.permission;

import android.support.annotation.NonNull;

public interface Request
{
    @NonNull
    Request permission(final String[]... permissions);

    @NonNull
    Request permission(final String... permissions);

    @NonNull
    Request onGranted(final Action action);

    @NonNull
    Request onDenied(final Action action);

    @NonNull
    Request rationale(final Rationale rationale);

    void start();
}

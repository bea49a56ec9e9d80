package com.xl.permission;

import android.content.Context;

import java.util.List;

/**
 * Explains why the permissions are needed before they are asked for again.
 */
public interface Rationale {

    void showRationale(Context context, List<String> permissions, RequestExecutor executor);
}

package com.xl.permission;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Answer of a permission request: the granted or the denied permissions.
 */
public interface Action {

    void onAction(@NonNull List<String> permissions);
}

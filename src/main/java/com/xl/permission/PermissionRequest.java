/*
 * Runs one runtime permission request whose fluent setters must all be called before start. start
 * collects the permissions not yet granted, shows the rationale when one is due, and asks through
 * PermissionActivity, which calls onRequestCallback. That callback checks every permission again,
 * so the system's answer arrays are never used.
 */
package com.xl.permission;

import android.support.annotation.NonNull;

import com.xl.permission.checker.PermissionChecker;
import com.xl.permission.checker.StandardChecker;
import com.xl.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the permissions, shows the rationale where one is due, then asks the system.
 */
class PermissionRequest implements Request, RequestExecutor, PermissionActivity.RequestListener {

    private static final PermissionChecker CHECKER = new StandardChecker();

    private final Source mSource;

    private String[] mPermissions;
    private Rationale mRationale;
    private Action mGranted;
    private Action mDenied;

    /**
     * Kept between start and execute, because a rationale may call execute later, after the user
     * has read it.
     */
    private String[] mDeniedPermissions;

    PermissionRequest(Source source) {
        this.mSource = source;
    }

    @NonNull
    @Override
    public Request permission(String... permissions) {
        this.mPermissions = permissions;
        return this;
    }

    @NonNull
    @Override
    public Request permission(String[]... groups) {
        List<String> permissionList = new ArrayList<>();
        for (String[] group : groups) {
            permissionList.addAll(Arrays.asList(group));
        }
        // Groups are joined in order, so a permission found in two groups appears twice.
        this.mPermissions = permissionList.toArray(new String[0]);
        return this;
    }

    @NonNull
    @Override
    public Request rationale(Rationale rationale) {
        this.mRationale = rationale;
        return this;
    }

    @NonNull
    @Override
    public Request onGranted(Action granted) {
        this.mGranted = granted;
        return this;
    }

    @NonNull
    @Override
    public Request onDenied(Action denied) {
        this.mDenied = denied;
        return this;
    }

    @Override
    public void start() {
        List<String> deniedList = getDeniedPermissions();
        mDeniedPermissions = deniedList.toArray(new String[0]);
        // Nothing is left to ask, so onGranted runs synchronously inside start and no activity is
        // started.
        if (mDeniedPermissions.length == 0) {
            callbackSucceed();
            return;
        }
        List<String> rationaleList = new ArrayList<>();
        for (String permission : mDeniedPermissions) {
            if (mSource.isShowRationalePermission(permission)) {
                rationaleList.add(permission);
            }
        }
        // The system marks a rationale as due for permissions denied before without "never ask
        // again". If no Rationale is set, the request goes straight to the system.
        if (rationaleList.size() > 0 && mRationale != null) {
            mRationale.showRationale(mSource.getContext(), rationaleList, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        // Only the denied permissions are asked for; already granted ones are not sent again.
        PermissionActivity.requestPermission(mSource.getContext(), mDeniedPermissions, this);
    }

    @Override
    public void onRequestCallback() {
        List<String> deniedList = getDeniedPermissions();
        if (deniedList.isEmpty()) {
            callbackSucceed();
        } else if (mDenied != null) {
            mDenied.onAction(deniedList);
        }
    }

    private void callbackSucceed() {
        if (mGranted != null) {
            // Reports the full requested list, not only the newly granted permissions.
            mGranted.onAction(Arrays.asList(mPermissions));
        }
    }

    private List<String> getDeniedPermissions() {
        List<String> deniedList = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!CHECKER.hasPermission(mSource.getContext(), permission)) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }
}

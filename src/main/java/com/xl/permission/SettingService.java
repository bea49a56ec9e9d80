package com.xl.permission;

/**
 * Opens the system settings of this app; the activity gets the request code back on return.
 */
public interface SettingService {

    void execute(int requestCode);
}

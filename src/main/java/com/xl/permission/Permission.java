/*
 * Holds permission groups for requests and turns a list of permissions back into names the user
 * can read. transformText reads those names from the app's string resources, so it needs a
 * Context.
 */
package com.xl.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission groups and their readable names.
 */
public final class Permission {

    public static final class Group {
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * One readable name per permission group, in the order of first appearance.
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> textList = new ArrayList<>();
        for (String permission : permissions) {
            // Only the two storage permissions have a case here, so any other permission is
            // skipped and a list without them yields an empty result.
            switch (permission) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    String message = context.getString(com.xl.lrbattle.R.string.permission_name_storage);
                    // Both storage permissions share one name, so the contains check keeps it
                    // once: [READ, WRITE] gives a one-element list.
                    if (!textList.contains(message)) {
                        textList.add(message);
                    }
                    break;
                }
            }
        }
        return textList;
    }
}

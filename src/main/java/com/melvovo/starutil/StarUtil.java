/*
 * Reads values from the app's manifest meta-data through PackageManager. The Activity overload
 * delegates to the Context overload, and both return null when the key is absent or the lookup
 * fails.
 */
package com.melvovo.starutil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class StarUtil {
	public static ApplicationInfo getApplicationInfo(Context context) {
		ApplicationInfo info = null;
		try {
			info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}
	/**
	 * Needs UnityPlayer.currentActivity set and the key present, since toString is called on the
	 * result; a missing key makes this throw.
	 */
	public static String getMeta(String key){
		return getObjectFromApplicationMetaData(UnityPlayer.currentActivity, key).toString();
	}
	public static Object getObjectFromApplicationMetaData(Activity activity, String key) {
		Object value;
		try {
            value = getObjectFromApplicationMetaData(activity.getApplicationContext(), key);
        } catch (Exception e) {
            value = null;
        }
        return value;
	}
	public static Object getObjectFromApplicationMetaData(Context context, String key) {
		Object value;
		try {
            // A null ApplicationInfo or metaData bundle throws here and is caught, yielding null.
            value = getApplicationInfo(context).metaData.get(key);
        } catch (Exception e) {
            value = null;
        }
        return value;
	}
}

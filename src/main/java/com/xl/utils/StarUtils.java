/*
 * Static helpers for file copying, manifest activity/application info with meta-data, orientation
 * and asset checks, string/int conversion, and a network-error dialog. The lookups catch their own
 * exceptions and return null or false instead of throwing. The dialog depends on
 * StarSDK.currentActivity being set and is built on that activity's UI thread, so ReqTask can
 * raise it from a worker thread.
 */
package com.xl.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import com.xl.lrbattle.StarSDK;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StarUtils {
	/**
	 * Copies in 1 KB chunks into fname, creating or truncating it, then closes both streams. A
	 * null input does nothing, and IOExceptions are printed and swallowed.
	 */
	public static void CopyFile(InputStream input, String fname) {
        try {
            if (input==null) return;
            int byteread = 0;
            if (input != null) {
                byte[] buffer = new byte[1024];
                FileOutputStream fs = new FileOutputStream(fname);
                
                while ( (byteread = input.read(buffer)) != -1) {
           	        
                	fs.write(buffer, 0, byteread);
                }
                input.close();
                fs.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Same chunked copy, but between paths; a missing source throws FileNotFoundException, which
	 * is printed and swallowed here.
	 */
	public static void CopyFile(final String oldPath, final String newPath) {
        try {
            FileInputStream input = new FileInputStream(oldPath);
            int byteread = 0;
            if (input != null) {
                byte[] buffer = new byte[1024];
                FileOutputStream fs = new FileOutputStream(newPath);
                
                while ( (byteread = input.read(buffer)) != -1) {
           	        
                	fs.write(buffer, 0, byteread);
                }
                input.close();
                fs.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * GET_META_DATA fills activityInfo.metaData with the activity's manifest entries; returns null
	 * if the component is not found.
	 */
	public static ActivityInfo getActivityInfo(final Activity act) {
		ActivityInfo activityInfo = null;
		try {
			activityInfo = act.getPackageManager().getActivityInfo(
					act.getComponentName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return activityInfo;
	}
	/**
	 * Returns null if the package lookup fails.
	 */
	public static ApplicationInfo getApplicationInfo(final Context context) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo;
	}

	/**
	 * A null context counts as not landscape.
	 */
	public static boolean getLandscape(final Context context) {
		if (context != null
				&& context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else
			return false;
	}

	/**
	 * Looks up through the application context; any exception yields null.
	 */
	public static Object getObjectFromApplicationMetaData(
			final Activity activity, final String key) {
		Object object = null;
		try {
			object = getObjectFromApplicationMetaData(
					activity.getApplicationContext(), key);
		} catch (Exception e) {
		}
		return object;
	}

	public static Object getObjectFromApplicationMetaData(
			final Context context, final String key) {
		Object object = null;
		try {
			ApplicationInfo appInfo = getApplicationInfo(context);
			// metaData is null when the manifest declares no meta-data; the resulting exception is
			// caught, so the result is null.
			if (appInfo != null)
				object = appInfo.metaData.get(key);
		} catch (Exception e) {
		}
		return object;
	}

	public static String int2String(int i) {
		return String.valueOf(i);
	}

	/**
	 * Matches fileName, trimmed, exactly against the listing of dir, without searching subfolders.
	 * Prints a console message and returns false when the file is absent or listing fails.
	 */
	public static boolean isAssetsFileExists(Context context, String dir,
			String fileName) {

		AssetManager am = context.getAssets();
		try {
			String[] list = am.list(dir);
			for (int i = 0; i < list.length; i++) {
				if (list[i].equals(fileName.trim())) {
					System.out.println(fileName + "存在");// 文件存在..
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(fileName + "不存在");
			return false;
		}
		System.out.println(fileName + "不存在");
		return false;
	}
	/**
	 * Throws NumberFormatException on null or non-numeric input.
	 */
	public static int string2Int(String str) {
		return Integer.parseInt(str);
	}
	
	public static void showNetWordAlert()
	{
		StarSDK.currentActivity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				
				Builder alertDialog = new AlertDialog.Builder(
						StarSDK.currentActivity);
				alertDialog.setTitle("网络连接异常");
				alertDialog.setMessage("请检查您的网络后重试");
				// The only button finishes the current activity.
				alertDialog.setPositiveButton("确定",
						new FinishOnClickListener());
				alertDialog.show();
			}
			
		});
	}
}

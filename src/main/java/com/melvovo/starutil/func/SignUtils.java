/*
 * sign reads the asset "SB" into a 1024-byte buffer and hands it, the application context and
 * appid to the native sign method.
 */
package com.melvovo.starutil.func;

import android.content.Context;

import com.unity3d.player.UnityPlayer;
import com.melvovo.so.StarSDKJni;

import java.io.IOException;
import java.io.InputStream;

public class SignUtils {

	static {
		// Runs once at class load, before the first sign call.
		System.loadLibrary("StarSDKJNI");
	}

	public static String sign(String appid) {
		StarSDKJni sdk = new StarSDKJni();
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		byte[] bf = new byte[1024];
		try {
			InputStream is = context.getAssets().open("SB");
			is.read(bf);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sdk.sign(context, bf, appid);
	}
}

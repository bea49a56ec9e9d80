/*
 * Chooses and holds the platform SDK implementation and reads the app's Star_ meta-data. init
 * reads the platform name from meta-data, loads the matching StarSDK subclass by reflection into
 * the static sdk, and hands it the game's init JSON. Each action method then forwards to sdk and
 * does nothing while it is null. The meta-data getters read through StarUtils with
 * StarSDK.currentActivity, so that activity must be set before init or any getter runs.
 */
package com.xl.lrbattle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.xl.data.StarSDKLoginType;
import com.xl.utils.StarUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class StarSDKUtil {
	private static String platform;

	private static StarSDK sdk;

	/**
	 * When code is neither -1 nor -2, the platform branch below runs; -1 shows a dialog whose
	 * button finishes the activity, and -2 shows a network toast.
	 */
	public static void init(final String gameInfo) {
		// md5校验暂不启用
		int code = 0;
		Log.e("StarSDKUtil", "StarSDKUtil============code===========================" + code);
		if (code == -1) { // bad md5
			StarSDK.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(StarSDK.currentActivity).setTitle("title")
							.setMessage("Don not do bad thing!!")
							.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									StarSDK.currentActivity.finish();
								}
							}).show();
				}
			});
		}else if(code == -2){
			StarSDK.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(StarSDK.currentActivity, "Please check whether the network is stable.", Toast.LENGTH_SHORT)
					.show();
				}
			});
		}else {
			try {
				// 平台
				platform = getPlatformType();

				// The platform name picks the class, e.g. platform abc loads
				// com.xl.lrbattle.abc.StarSDK_abc through its no-argument constructor; a missing
				// class, failed construction or failed cast is caught and leaves sdk unchanged.
				Log.e("StarSDKUtil", "StarSDKUtil============init===========================" + platform);

				// 按平台名反射加载对应的SDK实现
				sdk = (StarSDK) Class.forName("com.xl.lrbattle." + platform + ".StarSDK_" + platform)
						.newInstance();
				// The game's JSON goes to StarSDK.init, which reads ObserverGameObject from it.
				if (sdk != null)
					sdk.init(gameInfo);
			} catch (Exception ee) {
				ee.printStackTrace();
			}

		}

	}

	/**
	 * Returns the loaded implementation, or null before a successful class load.
	 */
	public static StarSDK getSDK() {
		return sdk;
	}

	public static void submitExtendData(String extendData) {
		if (sdk != null)
			sdk.submitExtendData(extendData);
	}

	public static void pay(String skuDetails) {
		if (sdk != null)
			sdk.pay(skuDetails);
	}

	public static void logout() {
		if (sdk != null)
			sdk.logout();
	}

	/**
	 * Same as login(String) with LoginType_None, which StarSDK routes to OnLoginHandler.
	 */
	public static void login() {
		if (sdk != null){
			
			sdk.login(StarSDKLoginType.LoginType_None);
		}
	}
	
	public static void login(String type){
		if(sdk!=null){
			sdk.login(type);
		}
	}

	public static void hideFloatView() {
		if (sdk != null)
			sdk.hideFloatView();
	}

	public static void showFloatView() {
		if (sdk != null)
			sdk.showFloatView();
	}

	public static void getSkuDetails(String skuids) {
		if (sdk != null)
			sdk.getSkuDetails(skuids);
	}

	public static void showExitDialog() {
		if (sdk != null)
			sdk.showExitDialog();
	}

	// ==================================================meta-data====================================================
	public static String getPlatformType() {
		// Each getter reads one application meta-data entry by key through StarUtils and converts
		// it with toString.
		return StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, "Star_PlatformType")
				.toString();
	}

	public static String getSandbox() {
		return StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, "Star_Sandbox").toString();
	}

	/**
	 * parseBoolean gives true only for the text true in any letter case; other values such as 1 or
	 * yes give false.
	 */
	public static boolean isShowSDKLogin(){
		return Boolean.parseBoolean(StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, "Star_IsShowSDKLogin").toString());
	}
	
	public static String getACId() {
		return StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, "Star_ACId").toString();
	}

	public static String getMD5() {
		return StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, "Star_MD5").toString();

	}

	/**
	 * StarSDK.init reads Star_IP through this generic reader.
	 */
	public static String getMeta(String key) {
		return StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, key).toString();

	}

	// ----------------------------------------暂时作废----------------------------------------
	// 版本验证：向服务端校验当前包的md5
	private static int checkMD5() {
		try {
			String md5 = getMD5();
			String acid = getACId();
			String platform = getPlatformType();
			URL url = new URL(StarSDK.SDKURL + "?api=App.checkMD5&md5=" + md5 + "&acid=" + acid
					+ "&platform=" + platform);
			System.out.println(StarSDK.SDKURL + "?api=App.checkMD5&md5=" + md5 + "&acid=" + acid
					+ "&platform=" + platform);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			connection.setRequestProperty("Accept-Charset", "utf-8");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			InputStream in = null;
			InputStreamReader isr = null;
			BufferedReader reader = null;
			StringBuffer str = new StringBuffer();

			try {
				if (connection.getResponseCode() >= 300) {
					return -2;
				} else {
					in = connection.getInputStream();
					isr = new InputStreamReader(in);
					reader = new BufferedReader(isr);

					String line = null;
					while ((line = reader.readLine()) != null) {
						str.append(line);
					}
				}
			} catch (ConnectException e) {
				e.printStackTrace();
				return -2;
			} finally {
				if (reader != null) {
					reader.close();
				}
				if (isr != null) {
					isr.close();
				}
				if (in != null) {
					in.close();
				}
			}

			JSONObject json = new JSONObject(str.toString());

			return json.optInt("ok") == 1 ? 0 : -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -2;
		}
	}
}

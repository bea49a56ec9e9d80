/*
 * Bridges a platform login and payment SDK to the game engine through static state. Game calls
 * enter through the public final methods, which mostly require isInit, store any JSON input in
 * static fields and post a protected hook to the UI thread of currentActivity. Results go back
 * through the static Send*Message methods. Each builds a JSON payload with a code and hands it to
 * Unity by UnitySendMessage on ObserverGameObject, or to the Flash extension, depending on the
 * class of currentActivity. currentActivity must be set before any call, and isInit changes only
 * through SendInitMessage.
 */
package com.xl.lrbattle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.xl.activity.FlashPlayerActivity;
import com.xl.activity.UnityPlayerActivity;
import com.xl.ane.StarDragonExtension;
import com.xl.data.StarSDKLoginType;
import com.xl.utils.GameInterFace;
import com.xl.utils.ReqTask;
import com.xl.utils.ResourceHelper;
import com.xl.utils.StarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StarSDK {

	// 后台地址头
	public static String IP = "203.0.113.10";
	// 服务端地址
	public static String NotifyURL;
	/**
	 * Built by init from the Star_IP meta-data with a fixed path; GenOrder sends its order
	 * requests here.
	 */
	public static String SDKURL;
	
	// 当前activity
	public static Activity currentActivity;
	// 游戏名字
	public static String GameName = "";
	// Android调用Unity，不可以直接调用Unity的方法，需要通过他的消息系统来调用Unity
	public static String ObserverGameObject = "DragonStarSDK";
	// 方向
	public static String Star_Orientation;
	// 是否为沙盒模式
	public static boolean sandbox = false;

	// 支付信息
	public static JSONObject payJsonInfo = new JSONObject();
	// 额外信息
	public static JSONObject extendJsonInfo = new JSONObject();
	// 返回码
	public static final String OK = "0";
	/**
	 * SendLoginMessage reports every non-OK login code as this value.
	 */
	public static final String FAIL = "-1";
	public static final String SERVER_FAIL = "-2";

	// 是否已经初始化
	public static boolean isInit = false;
	// 是否已登录
	public static boolean isLogin = false;

	/**
	 * Sends an empty payload; if currentActivity is neither a Unity nor a Flash activity, nothing
	 * is sent, as in every Send method here.
	 */
	public static void SendDoExitMessage() {
		Log.e("SDK",
				"SendDoExitMessage-");
		if (UnityPlayerActivity.class.isAssignableFrom(currentActivity
				.getClass())) {
			UnityPlayer.UnitySendMessage(ObserverGameObject,
					GameInterFace.STARSDK_DOEXIT_CALLBACK, "");
		} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity
				.getClass())) {
			StarDragonExtension.FlashSendMessage(
					GameInterFace.STARSDK_DOEXIT_CALLBACK, "");
		}
	}

	// 初始化的回调
    public static void SendInitMessage(String code) {
		// A non-OK code sets isInit back to false, which blocks later login, logout, pay,
		// getSkuDetails and submitExtendData calls.
		isInit = code.equals(OK);
		try {
			JSONObject jsonInfo = new JSONObject();
			jsonInfo.put("code", code);
			jsonInfo.put("acid",StarSDKUtil.getACId());
			jsonInfo.put("isShowSDKLogin", StarSDKUtil.isShowSDKLogin());
			jsonInfo.put("platformType", StarSDKUtil.getPlatformType());
			jsonInfo.put("gameName", GameName);
			Log.e("SDK",
					"SendInitMessage-" + jsonInfo.toString());
			// The runtime class of currentActivity picks the receiver: Unity subclasses get
			// UnitySendMessage on ObserverGameObject, Flash subclasses get a status event through
			// the extension context.
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {
				UnityPlayer.UnitySendMessage(ObserverGameObject,
						GameInterFace.STARSDK_INIT_CALLBACK, jsonInfo.toString());
			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {
				StarDragonExtension.FlashSendMessage(
						GameInterFace.STARSDK_INIT_CALLBACK, jsonInfo.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty here, and a subclass may override it; init posts it to the UI thread when isInit is
	 * false, and isInit stays false until SendInitMessage gets OK.
	 */
	protected void OnInitHandler() {

	}

	// Star登入的回调
	public static void SendLoginMessage(String code, String uid,
			String sessionKey, String msg) {
		Log.e("SDK", "SendLoginMessage-" + code + " " + uid + " " + msg);
		// isLogin follows the latest result, so a failed login also clears an earlier successful
		// one.
		isLogin = code.equals(OK);
		JSONObject jsonInfo = new JSONObject();
		try {
			// Example: code 0, uid u1, key k gives code, uid and sessionkey; code -2 with msg x
			// gives msg x and code -1, since any failure becomes FAIL.
			if (code.equals(OK)) {
				jsonInfo.put("code", OK);
				jsonInfo.put("uid", uid);
				jsonInfo.put("sessionkey", sessionKey);
			} else {
				// A null msg is left out, so a failure payload may hold only the code.
				if(msg!=null)
					jsonInfo.put("msg", msg);
				jsonInfo.put("code", FAIL);
			}
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {
				UnityPlayer.UnitySendMessage(ObserverGameObject,
						GameInterFace.STARSDK_LOGIN_CALLBACK, jsonInfo.toString());
			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {
				StarDragonExtension.FlashSendMessage(
						GameInterFace.STARSDK_LOGIN_CALLBACK, jsonInfo.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void OnLoginHandler() {

	}

	protected boolean OnIsLoginHandler() {
		return isLogin;
	}

	/**
	 * Only LoginType_None reaches OnLoginHandler; any other type does nothing unless a subclass
	 * overrides this method.
	 */
	protected void OnLoginHandlerByType(String loginType) {
		if(loginType.equals(StarSDKLoginType.LoginType_None)){
			OnLoginHandler();
		}
	}


	// 登出的回调
	public static void SendLogoutMessage(String code) {
		Log.e("SDK", "SendLogoutMessage-" + code);
		// Only a successful logout clears isLogin; a failed one keeps the user marked as logged
		// in.
		if (code.equals(OK)) {
			isLogin = false;
		}
		try {
			JSONObject jsonInfo = new JSONObject().put("code", code);
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {
				UnityPlayer.UnitySendMessage(ObserverGameObject,
						GameInterFace.STARSDK_LOGOUT_CALLBACK,
						jsonInfo.toString());
			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {
				StarDragonExtension.FlashSendMessage(
						GameInterFace.STARSDK_LOGOUT_CALLBACK,
						jsonInfo.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The default logout makes no SDK call and reports success at once, which also clears isLogin.
	 */
	protected void OnLogoutHandler() {
		SendLogoutMessage(OK);
	}

	// sku详细信息回调
	public static void SendSkuDetailsMessage(String code,
			List<JSONObject> jsonDetails) {
		Log.e("SDK", "SendSkuDetailsMessage-" + jsonDetails);
		try {
			JSONObject jsonInfo = new JSONObject();
			jsonInfo.put("code", code);
			jsonInfo.put("details", jsonDetails);
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {
				UnityPlayer.UnitySendMessage(ObserverGameObject,
						GameInterFace.STARSDK_SKUDETAILS_CALLBACK,
						jsonInfo.toString());

			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void OnGetSkuDetailsHandler(String[] skuIds) {
		// 向servers查sku的信息，返回数据然后调用SendSkuDetailsMessage
		SendSkuDetailsMessage(OK, null);
	}

	// Pay 回调
	public static void SendPayMessage(String code, String skuId) {
		Log.e("SDK", "SendPayMessage-" + code + " " + skuId);
		try {
			JSONObject jsonInfo = new JSONObject();
			jsonInfo.put("code", code);
			// skuId goes into the payload under the msg key, and a null skuId leaves the key out.
			if(skuId!=null)
				jsonInfo.put("msg", skuId);
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {
				UnityPlayer.UnitySendMessage(ObserverGameObject,
						GameInterFace.STARSDK_PAY_CALLBACK, jsonInfo.toString());
			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {
				StarDragonExtension.FlashSendMessage(
						GameInterFace.STARSDK_PAY_CALLBACK, jsonInfo.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 向服务端生成订单
	protected void GenOrder(ReqTask.Delegate delegate, String extra) {
		// ReqTask URL-encodes every value.
		Map<String, String> params = new HashMap<String, String>();
		// Fields come from payJsonInfo as last parsed by pay: cporderid, price, productName,
		// productInfo and openid map to cpOrderID, amount, subject, info and openid, and optString
		// gives an empty string for a missing key.
		params.put("api", "SDK.genOrder");
		params.put("AC_ID", StarSDKUtil.getACId());
		params.put("cpOrderID", payJsonInfo.optString("cporderid"));
		params.put("amount", payJsonInfo.optString("price"));
		params.put("subject", payJsonInfo.optString("productName"));
		params.put("info", payJsonInfo.optString("productInfo"));
		params.put("openid", payJsonInfo.optString("openid"));
		params.put("extra", extra);
		// SDKURL is only built by init, so init must have run before an order is sent.
		new ReqTask(delegate, params, SDKURL).execute();
	}

	/**
	 * Empty here; pay posts it to the UI thread after storing payJsonInfo, so an override can read
	 * the order data there.
	 */
	protected void OnPayHandler() {

	}

	// PayCancel 回调
	public static void SendPayCancelMessage(String code) {
		Log.e("SDK", "SendPayCancelMessage-" + code);
		try {
			JSONObject jsonInfo = new JSONObject().put("code", code);
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {
				UnityPlayer.UnitySendMessage(ObserverGameObject,
						GameInterFace.STARSDK_PAYCANCEL_CALLBACK,
						jsonInfo.toString());
			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity
					.getClass())) {
				StarDragonExtension.FlashSendMessage(
						GameInterFace.STARSDK_PAYCANCEL_CALLBACK,
						jsonInfo.toString());
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * These four hooks are empty here; showExitDialog, showFloatView, hideFloatView and
	 * submitExtendData post them to the UI thread.
	 */
	protected void OnShowExitDialogHandler() {

	}

	protected void OnShowFloatViewHandler() {

	}

	protected void OnHideFloatViewHandler() {

	}

	protected void OnSubmitExtendDataHandler() {

	}


	/**
	 * The argument is used as the login type, and nothing happens until isInit is true.
	 */
	public final void login(final String loginInfo){
		if (isInit) {
			Log.d("starsdk", "login");
			currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					OnLoginHandlerByType(loginInfo);
				}
			});
		}
	}
	
	public final void login() {
		if (isInit) {
			Log.d("starsdk", "login");
			currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					OnLoginHandlerByType(StarSDKLoginType.LoginType_None);
				}
			});
		}
	}

	public final void logout() {
		if (isInit) {
			Log.d("starsdk", "logout");
			currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					OnLogoutHandler();
				}
			});
		}
	}

	public final void getSkuDetails(final String skuids) {
		if (isInit) {
			Log.d("starsdk-getSkuDetails", "getSkuDetails");
			currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					// The id list is split on commas, e.g. a,b,c becomes three ids; an empty
					// string gives one empty id.
					OnGetSkuDetailsHandler(skuids.split(","));
				}
			});
		}
	}

	public final void pay(final String payInfo) {
		if (isInit) {
			Log.d("starsdk-pay", payInfo);
			try {
				// If parsing fails, the previous payJsonInfo stays in place and OnPayHandler still
				// runs with it.
				payJsonInfo = new JSONObject(payInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					OnPayHandler();
				}
			});
		}
	}

	/**
	 * Unlike login and pay, the float view and exit dialog calls do not check isInit.
	 */
	public final void showFloatView() {
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				OnShowFloatViewHandler();
			}
		});
	}

	public final void hideFloatView() {
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				OnHideFloatViewHandler();
			}
		});
	}

	public final void showExitDialog() {
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				 OnShowExitDialogHandler();
			}
		});
	}

	public final void submitExtendData(final String extendData) {
		// Logged before the isInit check; a parse failure keeps the old extendJsonInfo and the
		// hook still runs.
		Log.d("starsdk-submitExtendData", extendData);
		if (isInit) {
			try {
				extendJsonInfo = new JSONObject(extendData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					OnSubmitExtendDataHandler();
				}
			});
		}
	}

	// 初始化：读取配置和服务端地址
	public final void init(final String gameInfo) {
		// All steps share one try, so a failure leaves the later fields unchanged and init still
		// goes on to the isInit check.
		try {
			JSONObject json = new JSONObject(gameInfo);

			Context context = currentActivity.getApplicationContext();
			// GameName comes from the app_name string resource, found by name through
			// ResourceHelper.
			GameName = context.getString(ResourceHelper.getId(context,
					"R.string.app_name"));
			
			// The host from the Star_IP meta-data replaces the default IP; both URLs are https on
			// that host with fixed paths.
			IP = StarSDKUtil.getMeta("Star_IP");
			NotifyURL = "https://" + IP + "/auth/payment/";
			SDKURL = "https://" + IP + "/auth/amfphp/Services/Star.php";
			
			// optString yields an empty string when the key is missing, which replaces the default
			// receiver name used by UnitySendMessage.
			ObserverGameObject = json.optString("ObserverGameObject");
			// Any Star_Sandbox value other than the string 0 turns sandbox on, e.g. 1 or true.
			sandbox = !StarSDKUtil.getSandbox().equals("0");
			Star_Orientation = StarUtils.getLandscape(currentActivity) ? "landscape"
					: "portrait";
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A repeat init after success only resends OK; otherwise the sandbox notice and
		// OnInitHandler run on the UI thread.
		if (isInit) {
			SendInitMessage(OK);
		} else {
			currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (sandbox)
						new AlertDialog.Builder(currentActivity)
								.setTitle("title").setMessage("当前为沙箱模式")
								.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
					OnInitHandler();
				}
			});
		}
	}

}

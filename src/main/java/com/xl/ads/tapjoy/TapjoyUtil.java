/*
 * Bridges a Unity game to the Tapjoy SDK through one content placement and reports its events to
 * the Unity object named at Init. Init stores that name and connects on the UI thread. On success,
 * onConnectSuccess creates the placement, attaches the placement and video listeners and requests
 * content. ShowInterstitial and ShowRewardVideo both show that same placement, and the listeners
 * turn request, show, dismiss and video events into UnitySendMessage calls with an empty JSON
 * payload. Init must come first, since every message targets ObserverGameObject.
 */
package com.xl.ads.tapjoy;

import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;
import com.unity3d.player.UnityPlayer;

import java.util.Hashtable;

import org.json.JSONObject;

public class TapjoyUtil {


    protected static String ObserverGameObject;
    private static String TAG = "TapjoyUtil";
    private static TJPlacement directPlayPlacement;
    private static boolean isCachePlay = false;
    private static boolean isPlayOver = true;


    /**
     * Both cache methods post an empty runnable. Content is requested once, on connect success,
     * and never here.
     */
    public static void CacheInterstitial() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }

    public static void CacheRewardVideo() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }

    /**
     * gcmSender is handed to Tapjoy before connect. The connect result arrives through the
     * listener below, and that is where the placement gets created.
     */
    public static void Init(String gameObjectName, final String sdkKey, final String gcmSender) {
        ObserverGameObject = gameObjectName;
        //tapjoy
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Hashtable<String, Object> connectFlags = new Hashtable<>();
                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
                Tapjoy.setGcmSender(gcmSender);
                Tapjoy.connect(UnityPlayer.currentActivity, sdkKey, connectFlags, new TJConnectListener() {
                    @Override
                    public void onConnectSuccess() {
                        // The class qualifier is required: inside the anonymous TJConnectListener,
                        // an unqualified onConnectSuccess() would call the listener's own method
                        // and recurse.
                        TapjoyUtil.onConnectSuccess();
                    }

                    @Override
                    public void onConnectFailure() {
                        onConnectFail();
                    }
                });
            }
        });
    }

    public static void ShowInterstitial() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                showContent();
            }
        });
    }

    public static void ShowRewardVideo() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                showContent();
            }
        });
    }

    /**
     * directPlayPlacement is assigned only in onConnectSuccess; before that there is nothing to
     * show and the game is told so.
     */
    private static void showContent() {
        if (directPlayPlacement == null) {
            UnityPlayer.UnitySendMessage(ObserverGameObject, "FailToLoadInPlay", new JSONObject().toString());
            return;
        }
        directPlayPlacement.showContent();
    }

    /**
     * Both readiness checks return true regardless of connection or load state. Unity learns about
     * availability only from the CacheInterstitial and FailToLoadInPlay messages.
     */
    public static boolean isReadyInterstitial() {
        return true;
    }

    public static boolean isReadyRewardedVideo() {
        return true;
    }

    /**
     * After a failed connect directPlayPlacement stays null, so later show calls report
     * FailToLoadInPlay.
     */
    public static void onConnectFail() {
        Log.e("Tapjoy", "Tapjoy connect call failed");
    }

    public static void onConnectSuccess() {
        // A single placement named video serves both show methods. It is stored before
        // requestContent so showContent can find it, and the outcome of the request arrives in
        // TJPlistener.
        directPlayPlacement = Tapjoy.getPlacement("video", TJPlistener);
        directPlayPlacement.setVideoListener(TJPVlistener);
        directPlayPlacement.requestContent();
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String currency, int amount) {

            }
        });
    }

    /**
     * Used after a video completes to query the currency balance. Neither response is forwarded to
     * Unity.
     */
    public static TJGetCurrencyBalanceListener TJGCBlistener = new TJGetCurrencyBalanceListener() {

        @Override
        public void onGetCurrencyBalanceResponse(String currencyName, int balance) {

        }

        @Override
        public void onGetCurrencyBalanceResponseFailure(String error) {

        }

    };

    ////////////////////////////////////////////////////////////////////
    //////////////////////////////Tapjoy listener Code//////////////////
    ////////////////////////////////////////////////////////////////////

    //Tapjoy类回调接口
    private static TJPlacementListener TJPlistener = new TJPlacementListener() {
        //广告请求成功，调用此方法
        @Override
        public void onRequestSuccess(TJPlacement placement) {
            // Sent for the single placement, whatever ad kind the game asked for.
            UnityPlayer.UnitySendMessage(ObserverGameObject, "CacheInterstitial", new JSONObject().toString());
        }

        //广告请求失败，调用此方法
        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            UnityPlayer.UnitySendMessage(ObserverGameObject, "FailToLoadInPlay", new JSONObject().toString());
        }

        //广告内容接收成功，调用此方法
        @Override
        public void onContentReady(TJPlacement placement) {
        }

        //广告展示时，调用此方法
        @Override
        public void onContentShow(TJPlacement placement) {
            // For a video this comes alongside DisplayRewardedVideo from onVideoStart, so the game
            // can receive both messages for one view.
            UnityPlayer.UnitySendMessage(ObserverGameObject, "DisplayInterstitial", new JSONObject().toString());
        }

        //广告关闭后，调用此方法
        @Override
        public void onContentDismiss(TJPlacement placement) {
            UnityPlayer.UnitySendMessage(ObserverGameObject, "Close", new JSONObject().toString());
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest tjActionRequest, String s) {
        }

        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest tjActionRequest, String s, int i) {
        }
    };

    //Tapjoy类里的VideoAd广告回调接口
    private static TJPlacementVideoListener TJPVlistener = new TJPlacementVideoListener() {

        // Called when the video begins.
        @Override
        public void onVideoStart(TJPlacement placement) {
            Log.i(TAG, "Video has started has started for: " + placement.getName());
            UnityPlayer.UnitySendMessage(ObserverGameObject, "DisplayRewardedVideo", new JSONObject().toString());
        }

        // Called when the video encounters an error.
        // error - contains a message specifying the content of the error.
        @Override
        public void onVideoError(TJPlacement placement, String error) {
            Log.i(TAG, "Video error: " + error + " for " + placement.getName());
            UnityPlayer.UnitySendMessage(ObserverGameObject, "FailToLoadInPlay", new JSONObject().toString());
        }

        // Called when the video has completed.
        @Override
        public void onVideoComplete(TJPlacement placement) {
            Log.i(TAG, "Video has completed for: " + placement.getName());
            // Close is sent here and also on dismiss, so a completed video may report Close twice.
            Tapjoy.getCurrencyBalance(TJGCBlistener);
            UnityPlayer.UnitySendMessage(ObserverGameObject, "Close", new JSONObject().toString());
        }

    };


}

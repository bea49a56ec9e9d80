/*
 * Bridges a Unity game to the InMobi SDK. It loads and shows one interstitial and one
 * rewarded-video ad, and reports each event to the Unity object named at Init through
 * UnitySendMessage with an empty JSON payload. Init must run first so that ObserverGameObject is
 * set. Both ads share one listener and two static flags: isPlayOver records whether a loaded ad is
 * waiting, and isCachePlay asks the load callback to show the ad at once. Each show method
 * displays a ready ad or else starts a fresh load with isCachePlay set, and all SDK calls are
 * posted to the UI thread.
 */
package com.xl.ads.inmobi;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;

public class InMobiUtil {
    /**
     * Each Cache call replaces the instance for its ad kind. The shared listener tells the two
     * kinds apart only by comparing against mRewardVideoAd.
     */
    private static InMobiInterstitial mRewardVideoAd;
    private static InMobiInterstitial mInterstitialAd;
    /**
     * False from the start of a load until the ad is displayed, fails or the user leaves the app.
     * Both readiness checks and both show paths require it to be false.
     */
    private static boolean isPlayOver = true;
    /**
     * Set by a show request that found no ready ad, so the next load success shows at once. One
     * flag serves both ad kinds, so whichever ad loads next is the one shown.
     */
    private static boolean isCachePlay = false;
    private static String ObserverGameObject;
    private static String accountId;

    public static final InMobiInterstitial.InterstitialAdListener2 listener = new InMobiInterstitial.InterstitialAdListener2() {
        public void onAdDismissed(InMobiInterstitial interstitial) {
            UnityPlayer.UnitySendMessage(ObserverGameObject, "Close", new JSONObject().toString());
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial interstitial) {
            isPlayOver = true;
            UnityPlayer.UnitySendMessage(ObserverGameObject, "FailToLoadInPlay", new JSONObject().toString());
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial interstitial) {
            isPlayOver = true;
            if (interstitial.equals(mRewardVideoAd)) {
                UnityPlayer.UnitySendMessage(ObserverGameObject, "DisplayRewardedVideo", new JSONObject().toString());
            } else {
                UnityPlayer.UnitySendMessage(ObserverGameObject, "DisplayInterstitial", new JSONObject().toString());
            }
        }

        public void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> map) {
        }

        public void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
            System.out.println("fuckInmobi:"+status.getMessage()+","+status.getStatusCode());
            isPlayOver = true;
            isCachePlay = false;
            UnityPlayer.UnitySendMessage(ObserverGameObject, "FailToLoadInPlay", new JSONObject().toString());
        }

        public void onAdLoadSucceeded(InMobiInterstitial interstitialAd) {
            // When ShowInterstitial or ShowRewardVideo set isCachePlay, the ad is shown here. The
            // flag is cleared either way, and Unity receives CacheInterstitial for either ad kind.
            isPlayOver = false;
            if (interstitialAd.isReady()) {
                if (isCachePlay) {
                    interstitialAd.show();
                }
                isCachePlay = false;
                UnityPlayer.UnitySendMessage(ObserverGameObject, "CacheInterstitial", new JSONObject().toString());
            }
        }

        public void onAdReceived(InMobiInterstitial interstitial) {
        }

        public void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map<Object, Object> map) {
            // Sends the same messages as onAdDisplayed, so a rewarded view reports its display
            // message both when shown and when the reward completes.
            if (interstitial.equals(mRewardVideoAd)) {
                UnityPlayer.UnitySendMessage(ObserverGameObject, "DisplayRewardedVideo", new JSONObject().toString());
            } else {
                UnityPlayer.UnitySendMessage(ObserverGameObject, "DisplayInterstitial", new JSONObject().toString());
            }
        }

        public void onAdWillDisplay(InMobiInterstitial interstitial) {

        }

        public void onUserLeftApplication(InMobiInterstitial interstitial) {
            isPlayOver = true;
            UnityPlayer.UnitySendMessage(ObserverGameObject, "Close", new JSONObject().toString());
        }
    };

    public static boolean isReadyInterstitial() {
        return !isPlayOver && mInterstitialAd != null && mInterstitialAd.isReady();
    }

    public static boolean isReadyRewardedVideo() {
        return !isPlayOver && mRewardVideoAd != null && mRewardVideoAd.isReady();
    }

    public static void CacheInterstitial(String interstitialId, String InterstitialPlaceId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The placement id is parsed as a long, so a non-numeric id throws
                // NumberFormatException inside the UI-thread runnable.
                mInterstitialAd = new InMobiInterstitial(UnityPlayer.currentActivity,
                        Long.parseLong(InterstitialPlaceId),
                        listener);
                isPlayOver = false;
                mInterstitialAd.load();
            }
        });
    }

    public static void CacheRewardVideo(String rewardVideoId, String RewardVideoPlaceId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                mRewardVideoAd = new InMobiInterstitial(UnityPlayer.currentActivity,
                        Long.parseLong(RewardVideoPlaceId),
                        listener);
                isPlayOver = false;
                mRewardVideoAd.load();
            }
        });
    }

    /**
     * InitSuccess is sent right after InMobiSdk.init returns, without waiting for any ad to load.
     */
    public static void Init(String gameObjectName, String accountId) {
        ObserverGameObject = gameObjectName;
        InMobiUtil.accountId = accountId;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
                InMobiSdk.init(UnityPlayer.currentActivity,accountId);
                UnityPlayer.UnitySendMessage(ObserverGameObject, "InitSuccess", new JSONObject().toString());
            }
        });
    }

    public static void ShowInterstitial(String InterstitialId, String InterstitialPlaceId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Example: a first call with nothing cached sets isCachePlay and loads. When
                // onAdLoadSucceeded fires it shows the ad, so a single show request ends in a
                // display.
                if (!isPlayOver && mInterstitialAd != null && mInterstitialAd.isReady()) {
                    mInterstitialAd.show();
                }else{

                    isCachePlay = true;
                    CacheInterstitial(InterstitialId,InterstitialPlaceId);
                }

            }
        });
    }

    public static void ShowRewardVideo(String RewardVideoId, String RewardVideoPlaceId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (!isPlayOver && mRewardVideoAd != null && mRewardVideoAd.isReady()) {
                    mRewardVideoAd.show();
                }else{

                    isCachePlay = true;
                    CacheRewardVideo(RewardVideoId,RewardVideoPlaceId);
                }
            }
        });
    }
}

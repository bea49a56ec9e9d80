// Stand-in for an InMobi full-screen ad (com.inmobi.ads.InMobiInterstitial), logged under the tag
// "InMobi": a load succeeds and makes the ad ready; show reports it shown, then dismissed.
package com.inmobi.ads;

import android.content.Context;
import android.util.Log;

public class InMobiInterstitial {

	private final long placementId;
	private final InterstitialAdListener2 listener;
	private boolean ready;

	public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
		this.placementId = placementId;
		this.listener = listener;
	}

	public void load() {
		Log.i("InMobi", "load placement " + placementId);
		ready = true;
		listener.onAdLoadSucceeded(this);
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		Log.i("InMobi", "show placement " + placementId);
		ready = false;
		listener.onAdDisplayed(this);
		listener.onAdDismissed(this);
	}

	public interface InterstitialAdListener2 {
		void onAdLoadSucceeded(InMobiInterstitial ad);

		void onAdDisplayed(InMobiInterstitial ad);

		void onAdDisplayFailed(InMobiInterstitial ad);

		void onAdDismissed(InMobiInterstitial ad);
	}
}

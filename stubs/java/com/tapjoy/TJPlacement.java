// Stand-in for a Tapjoy placement (com.tapjoy.TJPlacement), logged under the tag "Tapjoy": a content
// request succeeds and the content is ready; showing it reports shown, video start and complete,
// then dismissed.
package com.tapjoy;

import android.util.Log;

public class TJPlacement {

	private final String name;
	private final TJPlacementListener listener;
	private TJPlacementVideoListener videoListener;

	TJPlacement(String name, TJPlacementListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public String getName() {
		return name;
	}

	public void setVideoListener(TJPlacementVideoListener videoListener) {
		this.videoListener = videoListener;
	}

	public void requestContent() {
		Log.i("Tapjoy", "request content " + name);
		listener.onRequestSuccess(this);
		listener.onContentReady(this);
	}

	public void showContent() {
		Log.i("Tapjoy", "show content " + name);
		listener.onContentShow(this);
		if (videoListener != null) {
			videoListener.onVideoStart(this);
			videoListener.onVideoComplete(this);
		}
		listener.onContentDismiss(this);
	}
}

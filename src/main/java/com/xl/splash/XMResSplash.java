/*
 * Loads the splash image from a drawable resource id; the load is synchronous, so success is
 * reported immediately and the animation follows.
 */
package com.xl.splash;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class XMResSplash extends XMBaseImageSplash {
	
	private int resourceId;

	public XMResSplash(View layout, ImageView imageView, int resourceId) {
		super(layout, imageView);
		this.resourceId = resourceId;
		
	}

	@Override
	void loadImage(Activity context, ImageView imageView,
			LoadSplashCallback callback) {
		
		imageView.setImageResource(resourceId);
		callback.onLoadSuccess();
	}



}

/*
 * Shows an image read from the app's assets, at the path given on construction, in the layout and
 * image view passed to the base class.
 */
package com.xl.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class XMAssetSpash extends XMBaseImageSplash {

	private String assetPath;

	public XMAssetSpash(View layout, ImageView imageView, String assetPath) {
		super(layout, imageView);
		this.assetPath = assetPath;
	}

	/**
	 * Decodes the asset into the image view. A missing or unreadable asset reports failure.
	 */
	@Override
	void loadImage(Activity context, ImageView imageView,
			LoadSplashCallback callback) {

		Bitmap bitmap = null;
		try {
			InputStream input = context.getAssets().open(assetPath);
			try {
				// decodeStream returns null for data it cannot decode, which leads to the same
				// failure callback as an IOException.
				bitmap = BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			callback.onLoadFailed();
		} else {
			imageView.setImageBitmap(bitmap);
			callback.onLoadSuccess();
		}
	}

}

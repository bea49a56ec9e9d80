/*
 * Plays one image splash as a fade animation on a given layout and reports completion to a
 * listener. Subclasses supply the image through loadImage and report success or failure by
 * callback. On success the layout fades in, holds and fades out, then is hidden before the
 * listener is told; on failure the listener is told at once with no animation.
 */
package com.xl.splash;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public abstract class XMBaseImageSplash implements XMSplash {
	
	private ImageView imageView;
	private View layout;
	
	public XMBaseImageSplash(View layout, ImageView imageView)
	{
		this.layout = layout;
		this.imageView = imageView;		
	}
	
	// Fade in, hold, then fade out
	private AnimationSet getAnimation()
	{
		Animation showAnimation = new AlphaAnimation(0.0f, 1.0f);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(500);
		
		Animation hideAnimation= new AlphaAnimation(1.0f , 0.0f);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setStartOffset(1500);
		hideAnimation.setDuration(500);
		
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(showAnimation);
		set.addAnimation(hideAnimation);
		
		return set;
	}

	abstract void loadImage(final Activity context, ImageView imageView, LoadSplashCallback callback);
	
	@Override
	public void play(final Activity context, final XMSplashListener listener) {
		
		// Playback waits for the subclass to report the image loaded.
		loadImage(context, imageView, new LoadSplashCallback() {
			
			@Override
			public void onLoadSuccess() {
				playSplash(context, listener);
			}
			
			@Override
			public void onLoadFailed() {
				// A failed load skips the animation so the caller still moves on.
				listener.onFinish();
			}
		});
		
	

	}
	
	public void playSplash(Activity context, final XMSplashListener listener)
	{
		Animation animation = getAnimation();
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				Log.d("xm", "animation start");
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				Log.d("xm", "animation repeat");
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d("xm", "animation end");
				// Hidden again at the end so the faded-out layout does not snap back to full
				// opacity.
				layout.setVisibility(View.INVISIBLE);
				listener.onFinish();
			}
		});
		
		Log.d("xm", "start animat ion");
		// Started before the layout is made visible, so the first frame is already at alpha 0.
		layout.startAnimation(animation);
		layout.setVisibility(View.VISIBLE);

	}
	
	public interface LoadSplashCallback {
		
		public void onLoadSuccess();
		
		public void onLoadFailed();


	}

}

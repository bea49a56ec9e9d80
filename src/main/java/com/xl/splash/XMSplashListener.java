/*
 * Called once a splash, or a whole sequence of splashes, has finished.
 */
package com.xl.splash;

public interface XMSplashListener {

	public void onFinish();

}

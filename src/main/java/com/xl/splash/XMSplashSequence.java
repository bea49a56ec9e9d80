/*
 * Chains splashes through their finish callbacks, where each listener starts the next splash by
 * index. Because the size is checked on each step, splashes added during play are still reached.
 */
package com.xl.splash;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Plays its splashes one after another and tells the listener after the last.
 */
public class XMSplashSequence {

	private ArrayList<XMSplash> splashes = new ArrayList<XMSplash>();

	public void addSplash(XMSplash splash) {
		splashes.add(splash);
	}

	public void play(Activity parent, XMSplashListener listener) {
		play(parent, listener, 0);
	}

	private void play(final Activity parent, final XMSplashListener listener, final int index) {
		// An empty sequence calls onFinish at once, synchronously from play.
		if (index >= splashes.size()) {
			listener.onFinish();
			return;
		}
		splashes.get(index).play(parent, new XMSplashListener() {

			@Override
			public void onFinish() {
				play(parent, listener, index + 1);
			}
		});
	}
}

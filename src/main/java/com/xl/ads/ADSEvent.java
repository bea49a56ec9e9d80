/*
 * String constants naming ad events, each value equal to its field name, covering load failure,
 * caching, display and closing.
 */
package com.xl.ads;

public class ADSEvent {

	public static final String FailToLoadInPlay = "FailToLoadInPlay";
	public static final String CacheInterstitial = "CacheInterstitial";
	public static final String DisplayInterstitial = "DisplayInterstitial";
	public static final String CacheRewardedVideo = "CacheRewardedVideo";
	public static final String DisplayRewardedVideo = "DisplayRewardedVideo";
	public static final String Close = "Close";
}

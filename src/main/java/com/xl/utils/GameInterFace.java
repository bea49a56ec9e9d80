package com.xl.utils;

/**
 * Method names of the game object that receives StarSDK's answers; each value equals its field
 * name.
 */
public class GameInterFace {

	public static final String STARSDK_INIT_CALLBACK = "STARSDK_INIT_CALLBACK";
	public static final String STARSDK_LOGIN_CALLBACK = "STARSDK_LOGIN_CALLBACK";
	public static final String STARSDK_LOGOUT_CALLBACK = "STARSDK_LOGOUT_CALLBACK";
	public static final String STARSDK_SKUDETAILS_CALLBACK = "STARSDK_SKUDETAILS_CALLBACK";
	public static final String STARSDK_PAY_CALLBACK = "STARSDK_PAY_CALLBACK";
	public static final String STARSDK_PAYCANCEL_CALLBACK = "STARSDK_PAYCANCEL_CALLBACK";
	public static final String STARSDK_DOEXIT_CALLBACK = "STARSDK_DOEXIT_CALLBACK";
}

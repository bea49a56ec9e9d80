package com.xl.data;

/**
 * Login types passed to StarSDK.login; each value equals its field name.
 */
public class StarSDKLoginType {

	public static final String LoginType_None = "LoginType_None";
	public static final String LoginType_Google = "LoginType_Google";
}

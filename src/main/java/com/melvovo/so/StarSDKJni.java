/*
 * Declares native decrypt and sign methods whose bodies live in a native library.
 */
package com.melvovo.so;

public class StarSDKJni
{
	public native String decrypt(byte[] data);
	public native String sign(Object context, byte[] digest, String content);
}

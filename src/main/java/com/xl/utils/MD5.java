/*
 * Hashes a text with MD5 over its UTF-8 bytes, turning each of the 16 digest bytes into two
 * lowercase hex digits for 32 characters. It throws IllegalStateException if MD5 is unavailable.
 */
package com.xl.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a text's UTF-8 bytes, as lowercase hex.
 */
public class MD5 {

	public String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("utf-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

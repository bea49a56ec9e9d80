package com.xl.splash;

/**
 * Size of one splash image; rate is width over height.
 */
public class XMType {

	public int width;
	public int height;
	public double rate;
}

/*
 * Holds one order's identifiers, price and signature for a purchase.
 */
package com.google;

import java.io.Serializable;

public class PayInfo implements Serializable {
	
	public String cporderid;
	public String price;    
	public String fpid;
	public String openid;
	public String sign;
}

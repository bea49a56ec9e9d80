/*
 * Holds one product's price and description fields as strings and turns them into a JSONObject
 * under the same key names.
 */
package com.xl.data;

import org.json.JSONException;
import org.json.JSONObject;

public class StarSkuDetail {

	public String fpid;
	public String price_info;
	public String price;
	public String productName;
	public String productInfo;
	public String currency;

	/**
	 * A null field is left out, since JSONObject.put with a null value removes the key.
	 */
	public JSONObject toJson() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("fpid",fpid);
			jsonObject.put("price_info",price_info);
			jsonObject.put("price", price);
			jsonObject.put("productName",productName);
			jsonObject.put("productInfo",productInfo);
			jsonObject.put("currency", currency);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;

	}

}

// Stand-in for Play billing's product details (com.google.util.SkuDetails), read from one entry of
// the product catalogue.
package com.google.util;

import org.json.JSONObject;

public class SkuDetails {

	private final String sku;
	private final JSONObject product;

	SkuDetails(String sku, JSONObject product) {
		this.sku = sku;
		this.product = product;
	}

	public String getSku() {
		return sku;
	}

	public String getTitle() {
		return product.optString("title");
	}

	public String getDescription() {
		return product.optString("description");
	}

	public String getPrice() {
		return product.optString("price");
	}

	public String getPriceCurrencyCode() {
		return product.optString("price_currency_code");
	}
}

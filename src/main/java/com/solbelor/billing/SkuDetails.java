/*
 * Parses a product's JSON details into fields, keeping the raw JSON string for toString.
 */
package com.solbelor.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	String sku;
	String type;
	String price;
	String title;
	String description;
	String json;
	String productId;

	public SkuDetails(String sku, String json) throws JSONException {

		this.sku = sku;
		this.json = json;
		// Throws JSONException when the text is not a JSON object; optString leaves any missing
		// key as an empty string.
		JSONObject jo = new JSONObject(this.json);

		productId = jo.optString("productId");
		type = jo.optString("type");
		price = jo.optString("price");
		title = jo.optString("title");
		description = jo.optString("description");

	}

	public String getProductId() {
		return productId;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + json;
	}
}

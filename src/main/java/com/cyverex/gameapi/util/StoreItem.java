/*
 * Wraps the purchase JSON by reference and does not copy it. Every getter reads its key with opt,
 * so a missing key gives an empty string, or 0 for the price, instead of throwing.
 */
package com.cyverex.gameapi.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The item the game buys, read from the game's purchase JSON, one key a getter.
 */
public class StoreItem {
	private final JSONObject data;

	public StoreItem(JSONObject data) {
		this.data = data;
	}

	public String getID() {
		return data.optString("id");
	}

	public String getName() {
		return data.optString("name");
	}

	/**
	 * optDouble also parses a numeric string, so "6.0" gives 6.0.
	 */
	public double getTotalPrice() {
		return data.optDouble("totalPrice", 0);
	}

	public String itemIndex() {
		return data.optString("itemIndex");
	}

	public String getThirdPay() {
		return data.optString("thirdPay");
	}

	public String getGameID() {
		return data.optString("gameID");
	}

	public String getZoneID() {
		return data.optString("zoneID");
	}

	public String getUserLv() {
		return data.optString("userLv");
	}

	public String getUserVIPLv() {
		return data.optString("userVIPLv");
	}

	public String getServerTimestamp() {
		return data.optString("serverTimestamp");
	}

	public String getPlatformUID() {
		return data.optString("platformUID");
	}

	/**
	 * Writes into the wrapped JSONObject, so anyone else holding that object sees the new
	 * platformUID too.
	 */
	public void setPlatformUID(String platformUID) {
		try {
			data.put("platformUID", platformUID);
		} catch (JSONException e) {
		}
	}

	public String getPayUrl() {
		return data.optString("payUrl");
	}
}

// Stand-in for the AnFeng channel SDK (a sign-in and billing service, not rebuilt here).
package com.anfeng.pay.entity;

public class OrderInfo {
	private final String orderId;
	private final String price;
	private final String productName;
	private final String body;

	public OrderInfo(String orderId, String price, String productName, String body) {
		this.orderId = orderId;
		this.price = price;
		this.productName = productName;
		this.body = body;
	}

	@Override
	public String toString() {
		return "orderId=" + orderId + " price=" + price + " productName=" + productName + " body="
				+ body;
	}
}

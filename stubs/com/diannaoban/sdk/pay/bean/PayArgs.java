// Stand-in for the Anqu channel SDK (a sign-in and billing service, not rebuilt here).
package com.diannaoban.sdk.pay.bean;

public class PayArgs {
	public int amount;
	public String customerorderId;
	public String productname;
	public String body;

	@Override
	public String toString() {
		return "amount=" + amount + " customerorderId=" + customerorderId + " productname="
				+ productname + " body=" + body;
	}
}

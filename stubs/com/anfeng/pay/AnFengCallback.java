// Stand-in for the AnFeng channel SDK (a sign-in and billing service, not rebuilt here).
package com.anfeng.pay;

public interface AnFengCallback {
	void onPaySuccessCallback(String s);

	void onPayCancelCallback();

	void onLoginSuccessCallback(String userId, String status, String sign);

	void onLoginCancelCallback();

	void onLogoutCallback();
}

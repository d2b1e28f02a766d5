// Stand-in for the AnFeng channel SDK (a sign-in and billing service, not rebuilt here).
// Login signs in a guest, logout and change-user report done, and pay answers unpaid unless a
// test's own call sets it paid. Each call logs what it is handed under the tag "AnFengPaySDK".
package com.anfeng.pay;

import android.app.Activity;
import android.util.Log;

import com.anfeng.pay.entity.CPInfo;
import com.anfeng.pay.entity.OrderInfo;

public class AnFengPaySDK {
	private static final String TAG = "AnFengPaySDK";
	private static final AnFengPaySDK instance = new AnFengPaySDK();
	private static boolean paid = false;
	private static int guests = 0;

	private AnFengCallback callback;

	public static AnFengPaySDK getInstance() {
		return instance;
	}

	/** For tests only: makes pay answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setCPInfo(CPInfo info) {
		Log.i(TAG, "setCPInfo " + info);
	}

	public void setCallback(AnFengCallback callback) {
		this.callback = callback;
	}

	public void anfanLogin(Activity activity) {
		String userId = "af_guest_" + (++guests);
		Log.i(TAG, "anfanLogin " + userId);
		callback.onLoginSuccessCallback(userId, "1", "");
	}

	public void anFanPay(Activity activity, OrderInfo orderInfo, String notifyUrl) {
		Log.i(TAG, "anFanPay " + orderInfo + " notifyUrl=" + notifyUrl);
		if (paid) {
			callback.onPaySuccessCallback(orderInfo.toString());
		} else {
			callback.onPayCancelCallback();
		}
	}

	public void changeUser(Activity activity) {
		Log.i(TAG, "changeUser");
		callback.onLogoutCallback();
	}

	public void anfanLogout(Activity activity) {
		Log.i(TAG, "anfanLogout");
		callback.onLogoutCallback();
	}

	public void addFloatBall(Activity activity) {
		Log.i(TAG, "addFloatBall");
	}
}

/*
 * Lets adapters report results to the game's callback by code alone. The message text for each
 * outcome is fixed here.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;

import cn.draritro.commonsdk.api.CommonSdkCallBack;

/**
 * Turns channel results into the game's CommonSdkCallBack calls.
 */
public class CallbackUtil {
	public static void loginSuccess(Activity activity, String userId, String extra, String channel,
			CommonSdkCallBack callBack) {
		callBack.loginOnFinish("登录成功", 0, userId, channel, extra);
	}

	public static void loginFail(Activity activity, CommonSdkCallBack callBack, int code) {
		callBack.loginOnFinish("登录失败", code, null, null, null);
	}

	/**
	 * Any nonzero code gets the failure text, but the code itself is passed on unchanged, so -2
	 * stays -2.
	 */
	public static void chargeResult(CommonSdkCallBack callBack, int code) {
		callBack.chargeOnFinish(code == 0 ? "支付成功" : "支付失败", code);
	}
}

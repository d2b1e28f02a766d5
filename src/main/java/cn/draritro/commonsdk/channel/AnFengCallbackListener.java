/*
 * Receives AnFeng SDK events and forwards them to the owning adapter's callBack: payment success
 * as 0, payment cancel as -1, login cancel as failure code 2, and logout as a relogin notice with
 * 1. Login success stores the user id in the adapter's static field, which getOrderId and
 * submitExtendData require.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.CallbackUtil;

import com.anfeng.pay.AnFengCallback;
import com.anfeng.pay.AnFengPaySDK;

class AnFengCallbackListener implements AnFengCallback {
  final AnFengSdkAdapter owner;

  AnFengCallbackListener(AnFengSdkAdapter owner) {
    this.owner = owner;
  }

		@Override public void onPaySuccessCallback(String s) {
			CallbackUtil.chargeResult(owner.callBack, 0);
		}

		@Override public void onPayCancelCallback() {
			CallbackUtil.chargeResult(owner.callBack, -1);
		}

		@Override public void onLoginSuccessCallback(String userId, String status,
			String sign) {
			AnFengSdkAdapter.userId = userId;
			CallbackUtil.loginSuccess(owner.activity, AnFengSdkAdapter.userId, "", "anfan", owner.callBack);
			AnFengPaySDK.getInstance().addFloatBall(owner.activity);
		}

		@Override public void onLoginCancelCallback() {
			CallbackUtil.loginFail(owner.activity, owner.callBack, 2);
		}

		@Override public void onLogoutCallback() {
			owner.callBack.ReloginOnFinish("注销成功", 1);
		}

}

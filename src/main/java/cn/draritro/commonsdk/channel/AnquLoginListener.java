/*
 * Handles Anqu login results for AnquSdkAdapter. Status 0 reads the user id into the adapter's
 * static userId and reports login success. Status 4 sets reloginPending, so the next reLogin call
 * skips its logout, and reports a relogin with 1. Status -600 reports failure code 2.
 */
package cn.draritro.commonsdk.channel;

import android.util.Log;

import cn.draritro.commonsdk.util.CallbackUtil;

import com.diannaoban.sdk.AnquGameSDK;
import com.diannaoban.sdk.iface.Listener.AnquCallbackListener;

class AnquLoginListener implements AnquCallbackListener {
  final AnquSdkAdapter owner;

  AnquLoginListener(AnquSdkAdapter owner) {
    this.owner = owner;
  }

  public void onLoginResult(int statusCode, String msg) {
    Log.i("AnquGameSDK", "AnquGameSDK登录接口返回数据:" + "code=" + statusCode
        + ",msg=" + msg);
    switch (statusCode) {
      case 0:
        AnquGameSDK.defaultSDK().getSid(owner.activity);
        AnquSdkAdapter.userId = AnquGameSDK.defaultSDK().getUserid(owner.activity);
        CallbackUtil.loginSuccess(owner.activity, AnquSdkAdapter.userId, owner.loginExtra, "anqu",
            owner.callBack);
        break;
      case 4:
        System.out.println(":::::注销成功，可以再次登录::::::");
        Log.e("123", "切换账号 1");
        owner.reloginPending = true;
        owner.callBack.ReloginOnFinish("切换账号", 1);
        break;

    }
    // Checked after the switch, which has no case for -600, so this is the only path in this
    // listener that reports a login failure.
    if (statusCode == -600) {
      CallbackUtil.loginFail(owner.activity, owner.callBack, 2);
    }
  }

  @Override
  public void callback(int what, Object obj) {
    onLoginResult(what, (String) obj);
  }
}

/*
 * Receives the Anqu SDK init result registered by AnquSdkAdapter.init and reports it to the
 * adapter's callBack after logging the code and message: status 0 becomes success with 0, and any
 * other status becomes failure with -1.
 */
package cn.draritro.commonsdk.channel;

import android.util.Log;

import com.diannaoban.sdk.iface.Listener.AnquCallbackListener;

class AnquInitListener implements AnquCallbackListener {
  final AnquSdkAdapter owner;

AnquInitListener(AnquSdkAdapter owner) {
  this.owner = owner;
}

	public void onInitResult(int status, String msg) {
		Log.i("AnquGameSDK", "AnquGameSDK初始化接口返回的数据- msg:" + msg + ",code:"
				+ status + "\n");
		switch (status) {
		// 初始化成功
		case 0:
			owner.callBack.initOnFinish("初始化成功", 0);
			break;
		default:
			owner.callBack.initOnFinish("初始化失败,获取参数失败", -1);
			break;
		}

	}

@Override
  public void callback(int what, Object obj) {
    onInitResult(what, (String) obj);
  }
}

package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.ServerApi;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

/**
 * Sends role data to the platform server on a background thread, with the time since AnFeng login
 * in seconds.
 */
class AnFengExtendDataTask implements Runnable {
  final AnFengSdkAdapter owner;

  final Activity activity;

  final CommonSdkExtendData extendData;

  AnFengExtendDataTask(AnFengSdkAdapter owner, Activity activity,
      CommonSdkExtendData extendData) {
    this.owner = owner;
    this.activity = activity;
    this.extendData = extendData;
  }

  @Override
  public void run() {
    // A Looper is prepared for this thread. It is quit before loop(), so loop() runs what is
    // already queued and the thread then ends.
    Looper.prepare();
    // Milliseconds since login become whole seconds: 5999 ms gives "5".
    long elapsed = System.currentTimeMillis() - AnFengSdkAdapter.loginTime;
    ServerApi.getInstance(activity).submitRoleData(AnFengSdkAdapter.userId, extendData, "" + elapsed / 1000, "anfan");
    PhoneInfoUtil.isFirst = true;
    Looper.myLooper().quitSafely();
    Looper.loop();
  }
}

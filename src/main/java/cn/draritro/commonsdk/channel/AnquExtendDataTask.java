/*
 * Worker started by AnquSdkAdapter.submitExtendData once a user is logged in. It submits role data
 * to the game server with the whole seconds since loginTime, then sends the same role to the Anqu
 * SDK as a loginGameRole JSON object.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import cn.draritro.commonsdk.api.ServerApi;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.diannaoban.sdk.AnquGameSDK;

import org.json.JSONObject;

class AnquExtendDataTask implements Runnable {
  final AnquSdkAdapter owner;

  final Activity activity;

  final CommonSdkExtendData extendData;

  AnquExtendDataTask(AnquSdkAdapter owner, Activity activity, CommonSdkExtendData extendData) {
    this.owner = owner;
    this.activity = activity;
    this.extendData = extendData;
  }

  @Override
  public void run() {
    // Gives this worker thread a message queue. It is quit before loop() at the end, so loop()
    // runs what is already queued and the thread then ends.
    Looper.prepare();
    long elapsed = System.currentTimeMillis() - AnquSdkAdapter.loginTime;
    // elapsed is a long in milliseconds, so 125400 ms since login is sent as "125".
    ServerApi.getInstance(activity).submitRoleData(AnquSdkAdapter.userId, extendData, "" + elapsed / 1000, "anqu");
    PhoneInfoUtil.isFirst = true;
    // Parsed outside the try, so a non-numeric level throws here and the thread ends before the
    // Anqu submit and the Looper quit.
    int roleLevel = Integer.parseInt(extendData.getRoleLevel());
    // Any exception from building the JSON or from the SDK call is ignored, so the Looper is still
    // quit.
    try {
      JSONObject roleJson = new JSONObject();
      roleJson.put("roleId", extendData.getRoleId());
      roleJson.put("roleName", extendData.getRoleName());
      roleJson.put("roleLevel", "" + roleLevel);
      roleJson.put("zoneId", extendData.getServceId());
      roleJson.put("zoneName", extendData.getServceName());
      AnquGameSDK.defaultSDK().submitExtendData(activity, "loginGameRole", roleJson);
      Log.e("AnquGameSDK", "提交游戏扩展数据功能调用成功");
    } catch (Exception e) {
    } 
    Looper.myLooper().quitSafely();
    Looper.loop();
  }
}

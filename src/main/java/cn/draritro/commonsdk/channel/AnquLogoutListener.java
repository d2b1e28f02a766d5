/*
 * Completes the logout-then-login sequence started by AnquSdkAdapter.reLogin: status 4 logs in
 * again with the adapter's stored activity and loginInfo, while any other status is only logged
 * and the caller gets no callback.
 */
package cn.draritro.commonsdk.channel;

import android.util.Log;

import com.diannaoban.sdk.iface.Listener.AnquCallbackListener;

class AnquLogoutListener implements AnquCallbackListener {
  final AnquSdkAdapter owner;

  AnquLogoutListener(AnquSdkAdapter owner) {
    this.owner = owner;
  }

		public void onLogoutResult(int statusCode, String msg) {
			switch (statusCode) {
			case 4:
				System.out.println("::::status code==::::"+statusCode);
		    	  Log.e("123","注销成功");
		      owner.login(owner.activity,owner.loginInfo);
		        break;
		    default:
		    	Log.e("123","注销失败");
				break;
		    }
		}

  @Override
  public void callback(int what, Object obj) {
    onLogoutResult(what, (String) obj);
  }
}

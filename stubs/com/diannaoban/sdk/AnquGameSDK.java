// Stand-in for the Anqu channel SDK (a sign-in and billing service, not rebuilt here).
// Init succeeds, login signs in a guest, logout reports status 4, the exit dialog reports quit
// (-702), and pay answers unpaid (-2) unless a test's own call sets it paid. Each call logs what
// it is handed under the tag "AnquGameSDK".
package com.diannaoban.sdk;

import android.app.Activity;
import android.util.Log;

import com.diannaoban.sdk.iface.Listener.AnquCallbackListener;
import com.diannaoban.sdk.iface.Listener.AnquCallbackListenerNullException;
import com.diannaoban.sdk.pay.bean.PayArgs;

import org.json.JSONObject;

public class AnquGameSDK {
	private static final String TAG = "AnquGameSDK";
	private static final AnquGameSDK instance = new AnquGameSDK();
	private static boolean paid = false;
	private static int guests = 0;

	private String userId;

	public static AnquGameSDK defaultSDK() {
		return instance;
	}

	/** For tests only: makes pay answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void initSDK(Activity activity, GameParamInfo info, AnquCallbackListener listener)
			throws AnquCallbackListenerNullException {
		Log.i(TAG, "initSDK " + info);
		check(listener).callback(0, "init");
	}

	public void login(Activity activity, AnquCallbackListener listener)
			throws AnquCallbackListenerNullException {
		check(listener);
		userId = "aq_guest_" + (++guests);
		Log.i(TAG, "login " + userId);
		listener.callback(0, "" + System.currentTimeMillis());
	}

	public void logout(Activity activity, AnquCallbackListener listener)
			throws AnquCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "logout " + userId);
		userId = null;
		listener.callback(4, "logout");
	}

	public void pay(Activity activity, PayArgs payArgs, AnquCallbackListener listener)
			throws AnquCallbackListenerNullException {
		Log.i(TAG, "pay " + payArgs);
		check(listener).callback(paid ? 0 : -2, payArgs);
	}

	public void exitSDK(Activity activity, AnquCallbackListener listener) {
		Log.i(TAG, "exitSDK");
		listener.callback(-702, "exit");
	}

	public String getSid(Activity activity) {
		return userId == null ? null : "sid_" + userId;
	}

	public String getUserid(Activity activity) {
		return userId;
	}

	public void submitExtendData(Activity activity, String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	private static AnquCallbackListener check(AnquCallbackListener listener)
			throws AnquCallbackListenerNullException {
		if (listener == null) {
			throw new AnquCallbackListenerNullException();
		}
		return listener;
	}
}

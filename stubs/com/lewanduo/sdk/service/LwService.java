// Stand-in for the LeWan channel SDK (a sign-in and billing service, not rebuilt here).
// Login signs in a guest; pay answers unpaid unless a test's own call sets it paid. Each call
// logs what it is handed, and login what it answers, under the tag "LwService".
package com.lewanduo.sdk.service;

import android.content.Context;
import android.util.Log;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.util.TimeHelper;
import com.lewanduo.sdk.view.LoginView;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LwService {
	private static final String TAG = "LwService";
	private static final LwService instance = new LwService();
	private static boolean paid = false;
	private static int guests = 0;

	public static LwService getInstance() {
		return instance;
	}

	/** For tests only: makes pay answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void init(Context context, HashMap<String, Object> param) {
		Log.i(TAG, "init " + param);
	}

	public void goToLogin(LoginView.LoginStateInfo info) {
		JSONObject result = new JSONObject();
		try {
			result.put("code", "lw_guest_" + (++guests));
			result.put("registTime", TimeHelper.getTime("yyyy-MM-dd HH:mm:ss"));
			result.put("password", UUID.randomUUID().toString().substring(0, 8));
			result.put("token", UUID.randomUUID().toString());
			result.put("channelId", "lewan");
		} catch (JSONException e) {
			info.onLoginFailed(e.toString());
			return;
		}
		Log.i(TAG, "goToLogin " + result);
		info.onLoginSuccess(result.toString());
	}

	public void goInServer(HashMap<String, Object> param) {
		Log.i(TAG, "goInServer " + param);
	}

	public void userRoleInfo(HashMap<String, Object> param) {
		Log.i(TAG, "userRoleInfo " + param);
	}

	public void goLogout(HashMap<String, Object> param) {
		Log.i(TAG, "goLogout " + param);
	}

	public void goToYBALPay(HashMap<String, Object> param, ILewanPayCallBack callBack) {
		Log.i(TAG, "goToYBALPay " + param);
		TreeMap<String, String> result = new TreeMap<String, String>();
		result.put("gameOrderId", String.valueOf(param.get("gameOrderId")));
		result.put("status", paid ? "paid" : "unpaid");
		if (paid) {
			callBack.onPaySuccess(result);
		} else {
			callBack.onPayFail(result);
		}
	}
}

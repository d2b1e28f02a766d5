// Stand-in for the LeWan channel SDK (a sign-in and billing service, not rebuilt here).
package com.lewanduo.sdk.activity;

import java.util.TreeMap;

public interface ILewanPayCallBack {
	void onSubmint(TreeMap<String, String> result);

	void onPaySuccess(TreeMap<String, String> result);

	void onPayFail(TreeMap<String, String> result);
}

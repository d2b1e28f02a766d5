// Stand-in for the Facebook module (a sign-in and social service, not rebuilt here): the social
// view closes at once with nobody invited (9015). Calls are logged under the tag "FBHelper".
package com.cyverex.facebook;

import android.util.Log;

import com.cyverex.gameapi.util.ActionListener;

import org.json.JSONObject;

public class FBHelper {
	private static final FBHelper instance = new FBHelper();

	public static FBHelper getInstance() {
		return instance;
	}

	public void showSocialView(JSONObject params, ActionListener listener) {
		Log.i("FBHelper", "showSocialView " + params);
		listener.callback(9015, null);
	}

	public void removeWebView() {
		Log.i("FBHelper", "removeWebView");
	}
}

// Stand-in for the LeWan channel SDK's floating ball (not rebuilt here): it logs each show and
// dismiss under the tag "RoundView".
package com.lewanduo.sdk.util;

import android.content.Context;
import android.util.Log;

public class RoundView {
	private static final RoundView instance = new RoundView();

	public static RoundView getInstance(Context context) {
		return instance;
	}

	public void showRoundView() {
		Log.i("RoundView", "showRoundView");
	}

	public void dismissRoundView() {
		Log.i("RoundView", "dismissRoundView");
	}
}

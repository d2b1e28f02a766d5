package cn.draritro.commonsdk.util;

import android.util.Log;

public class SdkConfig {
	public static boolean isLandScape = false;

	/** Base address of the platform server that ServerApi calls. */
	public static String serverUrl = "http://netgame.platform.example/platform_api/";

	public static void log(String msg) {
		// Android's Log refuses a null message, and callers log values that may be unset.
		Log.d("CommonSdk", String.valueOf(msg));
	}
}

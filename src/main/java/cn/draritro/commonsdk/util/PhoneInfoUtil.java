package cn.draritro.commonsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the game's app id and key from its manifest meta-data, and its name from the label.
 */
public class PhoneInfoUtil {
	/** Set when a login starts or role data is sent. */
	public static boolean isFirst = false;

	public static int getAppId(Context context) {
		return metaData(context).getInt("appid");
	}

	public static String getAppkey(Context context) {
		return metaData(context).getString("appkey");
	}

	public static String getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		return appInfo(context).loadLabel(pm).toString();
	}

	private static Bundle metaData(Context context) {
		Bundle metaData = appInfo(context).metaData;
		return metaData == null ? new Bundle() : metaData;
	}

	private static ApplicationInfo appInfo(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return context.getApplicationInfo();
		}
	}
}

// Stand-in for the LeWan channel SDK (a sign-in and billing service, not rebuilt here).
package com.lewanduo.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeHelper {
	/** The current time in the given SimpleDateFormat pattern. */
	public static String getTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}
}

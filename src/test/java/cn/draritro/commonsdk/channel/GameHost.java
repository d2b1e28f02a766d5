package cn.draritro.commonsdk.channel;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import cn.draritro.commonsdk.api.CommonSdkCallBack;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The game's part in the tests: its activity with meta-data, and a callback that records. */
public class GameHost implements CommonSdkCallBack {
	public final List<String> calls = new CopyOnWriteArrayList<String>();

	public static Activity activity(Bundle metaData) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ApplicationInfo info = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
		info.metaData = metaData;
		info.nonLocalizedLabel = "Game";
		return activity;
	}

	/** All that was logged under the tag, one message a line. */
	public static String log(String tag) {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	/** Waits up to 5 s for a condition, running the main looper's due tasks meanwhile. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.call()) {
			throw new AssertionError("timed out");
		}
	}

	/** Runs the task on a thread of its own, which must have ended within 5 s. */
	public static void assertEnds(Runnable task) throws InterruptedException {
		Thread thread = new Thread(task);
		thread.start();
		thread.join(5000);
		assertFalse(thread.isAlive());
	}

	@Override public void initOnFinish(String msg, int code) {
		calls.add("init " + msg + " " + code);
	}

	@Override public void loginOnFinish(String msg, int code, String userId, String channel,
			String extra) {
		calls.add("login " + code + " " + userId + " " + channel + " " + extra);
	}

	@Override public void chargeOnFinish(String msg, int code) {
		calls.add("charge " + code);
	}

	@Override public void ReloginOnFinish(String msg, int code) {
		calls.add("relogin " + msg + " " + code);
	}

	@Override public void exitViewOnFinish(String msg, int code) {
		calls.add("exit " + msg + " " + code);
	}
}

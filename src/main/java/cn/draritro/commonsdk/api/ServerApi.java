/*
 * Posts form data to the platform server and hands back the reply text. createOrder and
 * submitRoleData each fix an action name and a list of name/value pairs, and post turns them into
 * one request. That request puts appid first, then the pairs in the order given. One instance is
 * shared per process, and it keeps the application context so that each post can read the app id
 * from the manifest. Failures are logged and turned into a null result instead of being thrown.
 */
package cn.draritro.commonsdk.api;

import android.content.Context;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.SdkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the platform server at SdkConfig.serverUrl. Each call names its channel and action in the
 * query, as in "?channel=anfan&ac=order", and posts its values as a form.
 */
public class ServerApi {
	private static ServerApi instance;

	private final Context context;

	private ServerApi(Context context) {
		// Holding the application context keeps no activity alive. The context given on the first
		// call is the one that is kept, even if later callers pass another.
		this.context = context.getApplicationContext();
	}

	public static synchronized ServerApi getInstance(Context context) {
		if (instance == null) {
			instance = new ServerApi(context);
		}
		return instance;
	}

	/** Returns the server's reply text, or null when the server can't be reached. */
	public String createOrder(CommonSdkChargeInfo info, String channel) {
		return post(channel, "order", "uid", info.getUid(), "amount", "" + info.getAmount(),
				"productName", info.getProductName());
	}

	public String submitRoleData(String uid, CommonSdkExtendData data, String onlineTime,
			String channel) {
		return post(channel, "role", "uid", uid, "roleId", data.getRoleId(), "roleName",
				data.getRoleName(), "roleLevel", data.getRoleLevel(), "serverId", data.getServceId(),
				"serverName", data.getServceName(), "onlineTime", onlineTime);
	}

	/**
	 * params alternate name, value, name, value, so its length is expected to be even. A null
	 * value is written as the text "null", because String.valueOf(Object) gives that.
	 */
	private String post(String channel, String ac, String... params) {
		HttpURLConnection conn = null;
		try {
			// Worked example: appid 1234, uid "u1", amount 600 and productName "Gem" give the body
			// "appid=1234&uid=u1&amount=600&productName=Gem".
			StringBuilder form = new StringBuilder("appid=" + PhoneInfoUtil.getAppId(context));
			for (int i = 0; i < params.length; i += 2) {
				// Only the values are URL-encoded. The names are fixed strings written by this
				// class.
				form.append('&').append(params[i]).append('=')
						.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
			}
			// channel is URL-encoded but ac is not, so ac is expected to be a plain word such as
			// "order" or "role". serverUrl is read at every post, so changing it takes effect on
			// the next call.
			URL url = new URL(SdkConfig.serverUrl + "?channel=" + URLEncoder.encode(channel, "UTF-8")
					+ "&ac=" + ac);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until end of stream, so replies of any size are collected whole, 4096 bytes at
			// a time.
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			String text = reply.toString("UTF-8");
			SdkConfig.log(ac + " reply " + text);
			return text;
		} catch (Exception e) {
			SdkConfig.log(ac + " failed " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

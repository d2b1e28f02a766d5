/*
 * Adapts the game's platform calls to the LwService SDK. setup reads appid and two keys from the
 * app's manifest meta-data and initializes the SDK. login opens the SDK login view, and LoginCall
 * stores the returned code and registTime and then forwards a Base64 token to the game.
 * gameLoginCallback reports server entry and role data, and purchase builds the order info before
 * pay runs on the UI thread after a 100 ms timer. The fields code, appid, serverid and userName
 * come from setup and the login steps and are reused by logout and pay, so those calls expect
 * login to have finished first.
 */
package com.cyverex.androidlewandf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.service.LwService;
import com.lewanduo.sdk.util.RoundView;
import com.lewanduo.sdk.util.TimeHelper;
import com.lewanduo.sdk.view.LoginView;
import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.PlatformService;
import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.StoreItem;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidLeWanDFService extends PlatformService {

	private String appid;
	private String gamePrivateKey;
	private String lewanPublicKey;
	/**
	 * Set by LoginCall.onLoginSuccess and sent as "code" in the server, role, logout and pay maps;
	 * it also prefixes gameOrderId, and stays null until an SDK login succeeds.
	 */
	private String code;
	private String registTime;
	private String userName;
	private String serverid;
	private String userLv;
	private String callbackInfo;    //支付回调
	private ApplicationInfo appInfo;
	private LwService service;
	/**
	 * Set true by gameLoginCallback and false by logout; onGameResume shows the floating round
	 * view only while it is true.
	 */
	private boolean isLoggedIn = false;

	public String getPlatformPrefix() {
		return "LW_";
	}

	@Override
	public String getChannelID() {
		return super.getChannelID();
	}

	@Override
	public double getTotalPrice(StoreItem item) {
		// With GameAPI.tuType set, a total of 6.0 becomes 600.0 here, and pay then rounds that
		// value to a whole number.
		if (GameAPI.tuType) {
			return item.getTotalPrice() * 100;
		}else{
			return item.getTotalPrice();
		}
	}

	/**
	 * currentAct must be set before initMetaData, which reads the package manager through it.
	 * appid must be read before initsdk passes it to LwService.init.
	 */
	public void setup(Activity _parent, ActionListener listener) {
		parent = _parent;
		initListener = listener;
		currentAct = getCurrentActivity();
		initMetaData();
		initsdk();
	}

	private void initsdk() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("app_id", appid);
		service = LwService.getInstance();
		service.init(currentAct, param);
	}

	private void initMetaData() {
		try {
			appInfo = currentAct.getPackageManager().getApplicationInfo(currentAct.getPackageName(), PackageManager.GET_META_DATA);
			// Underscores are stripped, so "12_34" becomes "1234". A missing key makes getString
			// return null, and replace then throws; the empty catch swallows it, leaving appid and
			// both keys null.
			appid = (appInfo.metaData.getString("appid")).replace("_", "");
			gamePrivateKey = appInfo.metaData.getString("gamePrivateKey");
			lewanPublicKey = appInfo.metaData.getString("lewanPublicKey");
		} catch (Exception e) {
		}
	}

	@Override
	public String login(JSONObject data, ActionListener listener) {
		this.loginListener = listener;
		// goToLogin must run on the UI thread; the result arrives later through LoginCall, and
		// this method returns at once.
		currentAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				service.goToLogin(new LoginCall());
			}
		});
		return super.login(data, listener);
	}

	@Override
	public String gameLoginCallback(JSONObject data) {
		System.out.println("-------登录回调DATA:"+data);
		// Called after the game's own login, with its user data; "username", "userlv" and "zoneid"
		// are read with optString, so missing keys become empty strings.
		isLoggedIn = true;
		currentAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RoundView.getInstance(currentAct).showRoundView();
			}
		});
		userName = data.optString("username");
		userLv = data.optString("userlv");
		serverid = data.optString("zoneid");
		HashMap<String, Object> serverParams = new HashMap<String, Object>();
		serverParams.put("code", code);
		serverParams.put("app_id", appid);
		serverParams.put("serverId", serverid);
		service.goInServer(serverParams);
		HashMap<String, Object> roleParams = new HashMap<String, Object>();
		roleParams.put("code", code);
		roleParams.put("app_id", appid);
		roleParams.put("serverId", serverid);
		roleParams.put("roleName", userName);
		roleParams.put("level", userLv);
		// The role's createtime is the current time in this format, not the registTime returned by
		// the SDK login.
		roleParams.put("createtime", TimeHelper.getTime("yyyy-MM-dd HH:mm:ss"));
		service.userRoleInfo(roleParams);
		return "";
	}

	@Override
	public String logout(JSONObject data, ActionListener listener) {
		System.out.println("logout------------");
		isLoggedIn = false;
		// The round view is dismissed on the calling thread, while goLogout and switchUser run on
		// the UI thread.
		RoundView.getInstance(currentAct).dismissRoundView();
		currentAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> logoutParams = new HashMap<String, Object>();
				logoutParams.put("code", code);
				logoutParams.put("app_id", appid);
				logoutParams.put("serverId", serverid);
				service.goLogout(logoutParams);
				switchUser();
			}
		});

		return super.logout(data, listener);
	}

	@Override
	public String purchase(StoreItem item, ActionListener listener) {
		purchaseListener= listener;
		// Underscores are removed from the platform UID and written back to the item, so that the
		// UID segment of the underscore-joined order info holds no separators of its own.
		String pid = (item.getPlatformUID()).replaceAll("_", "");
		item.setPlatformUID(pid);
		callbackInfo = formatDataCustomInfo(item);
		System.out.println("callbackInfo:" + callbackInfo);
		// A new Timer delays the payment by 100 ms before it hops onto the UI thread; purchase
		// returns "" immediately and purchaseListener is not called in this class.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				currentAct.runOnUiThread(new Runnable() {
					public void run() {
						pay(item);
					}
				});

			}
		}, 100);
		return "";
	}

	protected void pay(StoreItem item) {
		// DecimalFormat "0" rounds half-even, so 600.0 gives 600 and 12.5 gives 12, and parseInt
		// turns the result into the int sent as gamePayMoney.
		DecimalFormat decimalFormat=new DecimalFormat("0");
		int totalprice=Integer.parseInt(decimalFormat.format(getTotalPrice(item)));    
		System.out.println("totalprice:"+totalprice*100);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("app_id", appid);
		map.put("code", code);
		map.put("rolename", userName);
		map.put("serverId", serverid);
		map.put("expandMsg", callbackInfo);
		// The order ID is code, an underscore and the current epoch milliseconds, for example
		// "c1_1234567890123".
		map.put("gameOrderId", code + "_"+System.currentTimeMillis());
		map.put("gamePrivateKey", gamePrivateKey);
		map.put("lewanPublicKey", lewanPublicKey);
		map.put("gameUserCreateTime", registTime);
		map.put("gameProductName", item.getName());// 道具名称
		map.put("gameBackUrl", item.getPayUrl());
		map.put("testOrOk", "ok");
		map.put("gamePayMod", "1");
		map.put("gamePayMoney", totalprice);
		// Of the three callbacks, only onPayFail has any effect; submit and success are ignored
		// here.
		service.goToYBALPay(map, new ILewanPayCallBack() {
			public void onSubmint(TreeMap<String, String> result) {
			}

			public void onPaySuccess(TreeMap<String, String> result) {
			}

			public void onPayFail(TreeMap<String, String> result) {
				// The failure map's toString is shown as is.
				Toast.makeText(currentAct, result.toString(), Toast.LENGTH_LONG).show();
			}
		});
	}


	@Override
	public String getRayUserLvUp(JSONObject data) {
		System.out.println("用户升级回调数据:"+data);
		return "";
	}

	@Override
	public String onGameResume() {
		if (isLoggedIn) {
			RoundView.getInstance(currentAct).showRoundView();
		}
		return super.onGameResume();
	}

	@Override
	public String onGamePause() {
		RoundView.getInstance(currentAct).dismissRoundView();
		return super.onGamePause();
	}

	@Override
	public String onGameStart() {
		return super.onGameStart();
	}

	@Override
	public void destroy() {
		RoundView.getInstance(currentAct).dismissRoundView();
	}

	@Override
	public String onGameStop() {
		RoundView.getInstance(currentAct).dismissRoundView();
		return super.onGameStop();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
	}

	@Override
	public void updateUserInfo(JSONObject data) {
		if (data != null) {
			System.out.println("updateInfo data:" + data.toString());
			System.out.println("updateInfo: uid" + data.optString("uin"));
			System.out.println("updateInfo: pay_server:" + data.optString("payserver"));
		}
	}

	@Override
	public String forceUpdateApp(JSONObject data, ActionListener listener) {
		String updateUrl = data.optString("updateUrl");
		if (updateUrl.equals("")) {
			String packageName = parent.getPackageName(); // 包名
			updateUrl = "market://details?id=" + packageName; // 市场
		}
		Uri uri = Uri.parse(updateUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		getCurrentActivity().startActivity(intent);
		return "";
	}

	private void loginToGame(final String token, final String uuid, final String nickname, final String timestamp, final int isSendToServer) {
		System.out.println("login token received");
		currentAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Base64.URL_SAFE without NO_WRAP inserts line breaks, which are stripped here.
				// LoginCall fills the pid, nickname and loginTime slots with code, password and
				// channelId.
				JSONObject outputData = formatDataLoginData(Base64.encodeToString(token.getBytes(), Base64.URL_SAFE).replace("\n", ""), uuid, nickname, timestamp, "base64", "4", isSendToServer,
						getPlatformPrefix(), "", "", "");
				JSONObject resultlogin = formatCppData(0, outputData);
				// Result code 0 with the login data goes to the game as action 13 through
				// loginListener.
				GameAPI.outputResponse(13, resultlogin, loginListener);
			}
		});
	}

	private void loginCancel() {
		// Login failure and cancel both send action 13 with result code 1 and no data.
		JSONObject cancelLogin = formatCppData(1, null);
		GameAPI.outputResponse(13, cancelLogin, loginListener);
	}

	private void switchUser() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				// Sends action 9013 to the game 500 ms after logout, from the timer thread.
				GameAPI.outputResponse(9013, null);
			}
		}, 500);
	}


	@Override
	public String onExit(JSONObject data, ActionListener listener) {	
		return super.onExit(data, listener);
	}

	/**
	 * Receives results from the SDK login view and turns them into responses for the game.
	 */
	public class LoginCall implements LoginView.LoginStateInfo {
		@Override
		public void onLoginSuccess(String result) {
			System.out.println("登录成功回调");
			try {
				JSONObject dataJson = new JSONObject(result);
				// If any key is missing, getString throws and the catch drops it, so the game gets
				// no login response, even though code or registTime may already be stored.
				code = dataJson.getString("code");
				registTime = dataJson.getString("registTime");
				final String password = dataJson.getString("password");
				final String token = dataJson.getString("token");
				final String channelId = dataJson.getString("channelId");
				System.out.println("login success");
				loginToGame(token, code, password, channelId, 1);
			} catch (JSONException e) {
			}
		}

		@Override
		public void onLoginFailed(String msg) {
			loginCancel();
		}

		@Override
		public void onLoginCancel() {
			loginCancel();
		}
	}
}

/*
 * Abstract base for the platform adapters. It holds the parent and current activity and the
 * listeners for purchase, login, exit, check-pay and init. Most game calls have defaults that do
 * nothing or return an empty string, and subclasses must implement setup, purchase and destroy.
 * Shared helpers build the JSON sent back to the game (formatCppData, formatDataLoginData), join
 * purchase fields into an underscore-separated order string, open URLs in a browser or an in-app
 * web view, and map the device locale to a language code. UI work goes through getCurrentActivity,
 * which prefers currentAct over parent.
 */
package com.cyverex.gameapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.cyverex.facebook.FBHelper;
import com.cyverex.gameapi.module.RWebView;
import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.StoreItem;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兼容全平台抽象类，各个需要的平台实现以下基层方法 不需要的或者不能支持的，返回空直接屏蔽
 */

public abstract class PlatformService {
	/**
	 * Host activity passed to setup; used directly by openURLWithBrowser, and as the fallback in
	 * getCurrentActivity.
	 */
	protected Activity parent;
	public ActionListener purchaseListener;
	public ActionListener checkPayListener;
	public ActionListener exitListener;
	public ActionListener loginListener;
	public ActionListener initListener;
	/**
	 * Activity used for UI calls; when it is null, getCurrentActivity falls back to parent.
	 */
	protected Activity currentAct;

	private String global_openWebviewUrl;
	private boolean global_openWebviewIfShowClose;

	/**
	 * Lets the host change the activity that later UI calls use, without calling setup again.
	 */
	public void setCurrentActivity(Activity act) {
		currentAct = act;
	}

	/**
	 * 执行支付流程
	 * 
	 * @param item
	 *            支付实例提供的购买信息
	 */
	public abstract String purchase(StoreItem item, ActionListener listener);

	/**
	 * 获取在当前执行的Activity
	 * 
	 * @return 当前的Activity
	 */
	public Activity getCurrentActivity() {
		if (currentAct != null) {
			return currentAct;
		} else {
			return parent;
		}
	}

	/**
	 * 执行初始化动作，需要在该方法中执行第三方服务商的初始化
	 * 
	 * @param _parent
	 *            服务商执行的Activity
	 * @param listener
	 *            完成后回调的实例
	 */
	public abstract void setup(Activity _parent, ActionListener listener);

	/**
	 * 注销动作，用户分离服务商的窗口
	 */
	public abstract void destroy();

	/**
	 * 获取平台唯一id的前缀的值
	 * 
	 * @return 字符串前缀
	 */
	public String getPlatformPrefix() {
		return "";
	}

	public static String stat_func() {
		return "";
	}

	public void onActivityResult(int requestCode, int responseCode, Intent data) {

	}

	/**
	 * 更新游戏用户数据
	 */
	public void updateUserInfo(JSONObject data) {

	}

	/**
	 * 快速登录，在不能输入用户名和密码的地方使用
	 * 
	 * @param data
	 *            开发包向服务商请求的数据信息
	 * @param listener
	 *            完成后回调的实例
	 */
	public String quickLogin(JSONObject data, ActionListener listener) {
		return "";
	}

	/**
	 * 登录
	 * 
	 * @param data
	 *            向服务商提供的数据
	 * @param listener
	 *            完成登录后的回调
	 */
	public String login(JSONObject data, ActionListener listener) {
		return "";
	}

	/**
	 * 多渠道的专用登录接口，给无法输入账号或注册的渠道使用
	 * 
	 * @param data
	 *            向服务商提供的数据
	 * @param listener
	 *            完成登录后的回调
	 */
	public String loginWithMultiChannel(JSONObject data, ActionListener listener) {
		return "";
	}

	/**
	 * 登陆验证向服务器进行返回后，会执行回调
	 * 
	 * @param ret_data
	 *            服务器返回的数据信息， formatCppData
	 */
	public String onServerLoginReturn(JSONObject ret_data) {
		return "";
	}

	/**
	 * 如果购买为消耗品，需要在服务器完成验证后，平台层进行消耗处理 服务器不能确定是否需要消耗，根据流程一次调用，是否需要消耗服务商自动辨明
	 * 
	 * @param data
	 *            消耗信息
	 */
	public String consumePurchase(JSONObject data) {
		return "";
	}

	/**
	 * 处理开发包Toolbar事件
	 * 
	 * @param data
	 *            待处理的状态
	 */
	public String onOperateToolbar(JSONObject data) {
		return "";
	}

	public String checkPay(String paraData) {
		return "";
	}

	/**
	 * 进入当前平台子游戏应用
	 * 
	 * @param data
	 *            参数信息
	 */
	public String enterPlatform(JSONObject data) {
		return "";
	}

	/**
	 * 帐号查询订单支付结果
	 * 
	 * @param data
	 *            查询订单参数
	 */
	public String checkPay(JSONObject data, ActionListener listener) {
		return "";
	}

	/**
	 * 执行服务商的开启提示动作，有些服务商需要提出防沉迷提示
	 * 
	 * @param data
	 *            参数信息
	 * @param listener
	 *            完成后回调
	 */
	public String antiAddict(JSONObject data, ActionListener listener) {
		return "";
	}

	
	/**
	 * 强制更新应用
	 * 
	 * @param data
	 *            参数信息
	 * @param listener
	 *            完成后回调
	 */
	public String forceUpdateApp(JSONObject data, ActionListener listener) {
		return "";
	}

	/**
	 * 服务商层的支付流程处理完成之后的处理接口，对成功等做后续的业务处理
	 * 
	 * @param data
	 *            提供的订单信息
	 */
	public String purchaseCallback(int callbackCode, JSONObject data) {
		return "";
	}

	/**
	 * 获取平台的用户标记
	 * 
	 * @return 返回用户标记，服务商未提供的平台，返回空字符串
	 */
	public String getUID() {
		return "";
	}

	/**
	 * 获取平台指定的支付URL地址
	 * 
	 * @return 平台指定的支付URL地址 如果没有指定返回""
	 */
	public String getPaymentURL() {
		return "";
	}

	/**
	 * 绑定平台用户帐号到游戏服务器账号下
	 */
	public String bindAccount(JSONObject data, ActionListener listener) {
		return "";
	}

	/**
	 * 退出登陆
	 * 
	 * @param data
	 *            所需退出登录的数据信息
	 * @param listener
	 *            退出完成后的监听
	 */
	public String logout(JSONObject data, ActionListener listener) {
		return "";
	}

	public String contactGM(JSONObject data, ActionListener listener) {
		return "";
	}

	
	/**
	 * 邀請好友
	 */
	public String inviteFriend(JSONObject data, ActionListener listener) {
		return "";
	}

	public String onGameResume() {
		return "";
	}

	public String onGamePause() {
		return "";
	}

	public String onGameStart() {
		return "";
	}

	public String onGameStop() {
		return "";
	}

	public String onGameRestart() {
		return "";
	}

	public String onGameNewIntent(Intent paramIntent) {
		return "";
	}

	public void onSaveInstanceState(Bundle paramBundle) {
	}

	public void setLanguage(JSONObject data, ActionListener listener) {

	}

	public String postFeed(JSONObject data, ActionListener listener) {
		return "";
	}

	public String showCustomPanel(JSONObject data, ActionListener listener) {
		return "";
	}

	public String showLine(JSONObject data, ActionListener listener) {
		return "";
	}

	public void onWindowFocusChanged(boolean hasfocus) {

	}

	public void attachBaseContext(Activity parent) {

	}

	public void kocustomAction() {

	}

	/**
	 * 显示运营商自有的积分墙接口
	 */
	public String showOfferWall(JSONObject data, ActionListener listener) {
		return "";
	}

	/**
	 * 赛事系统参数JSONObject
	 */
	public JSONObject getMarketActionType(String type, String success,
			String uid, String pid, String uname, String pname, String zoneid,
			String ulv, String viplv, String price, String productid,
			String productname, String goldnum, String extra) {
		// JSONObject.putOpt skips null values, so any null argument simply leaves its key out; an
		// exception returns the object as filled so far.
		JSONObject data = null;
		try {
			data = new JSONObject();
			data.putOpt("type", type);
			data.putOpt("success", success);
			data.putOpt("uid", uid);
			data.putOpt("pid", pid);
			data.putOpt("uname", uname);
			data.putOpt("pname", pname);
			data.putOpt("zoneid", zoneid);
			data.putOpt("ulv", ulv);
			data.putOpt("viplv", viplv);
			data.putOpt("price", price);
			data.putOpt("productid", productid);
			data.putOpt("productname", productname);
			data.putOpt("goldnum", goldnum);
			data.putOpt("extra", extra);

		} catch (Exception e) {
		}
		return data;
	}

	public void postFeed(String name, String caption, String description,
			String link, String picture, int callbackHandler) {

	}

	public void onSettingWindowOpen() {
	}

	public void onSettingWindowClose() {
	}

	/**
	 * 获取好友
	 */
	public void getFriend(JSONObject parms) {
	}

	/**
	 * 获取用户信息
	 */
	public void getMyInfo(JSONObject parms) {
	}

	public String showLoginCallback(JSONObject data) {
		return "";
	}

	public String quickLoginCallback(JSONObject data) {
		return "";
	}

	public String facebookLoginCallback(JSONObject data) {
		return "";
	}

	public String showFloatBall(JSONObject data) {
		return "";
	}

	
	public String getCVersion() {

		// A null or empty "raycversion" config value falls back to "1".
		String cversion = GameAPI.getConfigData("raycversion");
		if (cversion == null || cversion.equals("")) {
			System.out.println("=============cversion is " + cversion + " ==============");
			cversion = "1";
		}
		return cversion;
	}

	public String gameLoginCallback(JSONObject data) {
		return "";
	}

	public String getAndroidOSVersion(JSONObject data, ActionListener listener)   
    {   
	  // Returns the API level as a string, for example "33".
	  int versionInt = Build.VERSION.SDK_INT;  
      System.out.println("versionInt--->"+versionInt);
      return String.valueOf(versionInt);
    }
	
	
	public String getRayUserLvUp(JSONObject data) {
		return "";
	}
	
	public String getRayNoviceGuideStart(){
		
		return "";
	}
	
	public String getRayNoviceGuideEnd(){
		return "";
	}
	

	/**
	 * 各平台自己的业务支持, 包括callback
	 * 
	 * @param actionType
	 * @param data
	 * @return 具体平台实现
	 */
	public String callApiWithRetToGame(int actionType, JSONObject data) {
		// The base version hands the call straight to GameAPI; subclasses can override it with
		// their own handling.
		return GameAPI.callApiWithRetToGame(actionType, data);

	}

	/**
	 * 每個平台設置platform_id
	 * 
	 * @return 返回str
	 */
	public String getChannelID() {
		return "";

	}

	
	public void inviteFriend(String zoneid, String gameid, String pid, String userLv, JSONObject params) {
		try {
			// Only runs when the Facebook feature is present. Action 9015 is forwarded with code 0
			// and no data, action 9016 with code 0 and its data, and any other action type is
			// ignored; exceptions are swallowed.
			if (GameAPI.checkIfHasFacebookFunction()) {
				FBHelper.getInstance().showSocialView(params, new ActionListener() {
					@Override
					public void callback(int actionType, JSONObject data) {
						if (actionType == 9015) {
							JSONObject result = formatCppData(0, null);
							GameAPI.outputResponse(9015, result, null);
						} else if (actionType == 9016) {
							JSONObject result = formatCppData(0, data);
							GameAPI.outputResponse(9016, result, null);
						}
					}
				});
			}
		} catch (Exception e) {
		}
	}

	public void removeWebView() {
		try {
			if (GameAPI.checkIfHasFacebookFunction()) {
				FBHelper.getInstance().removeWebView();
			}
		} catch (Exception e) {
		}
	}
	

	public String onExit(JSONObject data, ActionListener listener) {
		// Sends action 9998 to the game and returns null, unlike the empty string returned by most
		// defaults.
		GameAPI.outputResponse(9998, null, null);
		return null;
	}

	public JSONObject formatDataLoginData(String token, String pid, String nickname, String loginTime, String sign, String userType, int ifsendtoserver, String pidPre, String ext1, String ext2,
			String ext3) {
		// putOpt omits null arguments; a JSONException makes the whole result null, so callers may
		// receive null.
		JSONObject outputData = new JSONObject();
		try {
			outputData.putOpt("token", token);
			outputData.putOpt("pid", pid);
			outputData.putOpt("nickname", nickname);
			outputData.putOpt("loginTime", loginTime);
			outputData.putOpt("sign", sign);
			outputData.putOpt("userType", userType);
			outputData.putOpt("ifsendtoserver", ifsendtoserver);
			outputData.putOpt("pidPre", pidPre);
			outputData.putOpt("ext1", ext1);
			outputData.putOpt("ext2", ext2);
			outputData.putOpt("ext3", ext3);
		} catch (JSONException e) {
			e.printStackTrace();
			outputData = null;
		}
		return outputData;
	}

	public double getTotalPrice(StoreItem item) {
		return item.getTotalPrice();
	}

	public String formatDataCustomInfo(StoreItem item) {
		String appOrderId = "";
		// Turning an empty index into the literal "" lets the == test below match, since string
		// literals are interned.
		String itemIndex = item.itemIndex().isEmpty() ? "" : item.itemIndex();
		if (itemIndex == ""){
			// Falls back to the last underscore-separated part of the item ID, so "gem_pack_3"
			// gives "3"; an ID with no underscore is used whole.
			String[] itemStrings = item.getID().split("_");
			itemIndex = itemStrings[itemStrings.length - 1];
		}
		String os = "and";
		// Only a third-pay value of exactly "1" changes the segment from "and" to "3th".
		if("1".equals(item.getThirdPay())){
			os = "3th";
		}
		// With game 10, zone 2, level 30, VIP 1, timestamp 1234, UID u9, index 3 and tuType off,
		// this gives "10_2_and_30_1_1234_u9_3_0_", then the item's own total, "_" and the channel
		// ID. The total is not the getTotalPrice override, and an empty channel ID leaves a
		// trailing underscore.
		appOrderId = item.getGameID() + "_" + item.getZoneID() + "_" + os + 
				"_" + item.getUserLv() + "_" + item.getUserVIPLv() + "_"
				+ item.getServerTimestamp() + "_" + item.getPlatformUID() + "_" + itemIndex + "_"+ (GameAPI.tuType ? "1":"0") +"_" + item.getTotalPrice()+"_"+getChannelID();

		return appOrderId;
	}
	
	public String openURLWithBrowser(JSONObject data, ActionListener listener){
		String url = data.optString("url");
		// An empty or missing url does nothing; the intent is started from parent, not from
		// getCurrentActivity.
		if (!url.isEmpty()) {
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			parent.startActivity(it);
		}
		return null;
	}

	public String openUrlInApp(JSONObject data, ActionListener listener){
		// The url and close flag are kept in fields; the UI thread reads this call's own copies, so
		// a second call before that runs does not change what the first one shows. Only
		// showclose == 1 shows the close button.
		final String url = global_openWebviewUrl = data.optString("url");
		final boolean showClose = global_openWebviewIfShowClose = data.optInt("showclose") == 1;
		
		getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each call creates a new RWebView; wide viewport with overview mode makes the
				// page fit the screen width.
				RWebView webview = new RWebView(getCurrentActivity(), null);
			    webview.getSettings().setUseWideViewPort(true);
			    webview.getSettings().setLoadWithOverviewMode(true);
				webview.setCloseBtnVisible(showClose);
				webview.loadUrl(url);
			}
		});
		return "";
	}

	public String getPackageName() {
		try {
			// Looks up this app's own package; returns "" if it is not found.
			PackageInfo info = getCurrentActivity().getPackageManager().getPackageInfo(getCurrentActivity().getPackageName(), 0);
			return info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	

	public JSONObject formatCppData(int code, Object data) {
		JSONObject result = new JSONObject();
		try {
			// "code" is always set; "data" is added unless it is null or an empty string, so
			// formatCppData(1, "") gives {"code":1}. Any other object is added as it is.
			result.putOpt("code", code);
			if (data != null) {
				if (!(data instanceof String) || !((String) data).isEmpty()) {
					result.putOpt("data", data);
				}
			}
		} catch (JSONException e) {
			// On failure the error goes to GameAPI.errorHandler and the partly filled object is
			// still returned.
			GameAPI.errorHandler(5, "Format json data error!");
		}
		return result;
	}
	
	
	public String getLocaleName() {

		// For a US English locale this gives "en_US"; a locale with no country gives "en_".
		return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
	}

	public String getLanguage() {
		// Locale.toString uses underscores, for example "zh_CN" or "pt_BR", which the prefix tests
		// below rely on.
		String localeStr = java.util.Locale.getDefault().toString();
		// zh_TW and zh_HK, also with a script suffix as in zh_TW_#Hant, map to zh-Hant and every
		// other zh_ locale maps to zh-Hans. in_ID maps to "id", since Java keeps the legacy code
		// "in" for Indonesian. Unlisted locales fall back to "en".
		if (localeStr.startsWith("zh_")) {
			return (localeStr.startsWith("zh_TW") || localeStr.startsWith("zh_HK")) ? "zh-Hant" : "zh-Hans";
		} else if (localeStr.equals("in_ID")) {
			return "id";
		} else if (localeStr.startsWith("th_")) {
			return "th";
		} else if (localeStr.startsWith("en_")) {
			return "en";
		} else if (localeStr.startsWith("de_")) {
			return "de";
		} else if (localeStr.startsWith("ru_")) {
			return "ru";
		} else if (localeStr.startsWith("ko_")) {
			return "ko";
		} else if (localeStr.startsWith("es_")) {
			return "es";
		} else if (localeStr.startsWith("tr_")) {
			return "tr";
		} else if (localeStr.startsWith("pt_")) {
			return "pt";
		} else {
			return "en";
		}
	}
}

/*
 * Connects the AnFeng payment SDK to the CommonSdkInterface used by the game. init must run first:
 * it registers the app info and an AnFengCallbackListener, and it stores the callBack that the
 * listener reports through. login or reLogin records loginTime, and the listener then fills the
 * static userId, which both getOrderId and submitExtendData require. charge sends an order id,
 * obtained earlier from getOrderId, to the AnFeng pay call.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkInterface;
import cn.draritro.commonsdk.api.ServerApi;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.SdkConfig;

import com.anfeng.pay.AnFengCallback;
import com.anfeng.pay.AnFengPaySDK;
import com.anfeng.pay.entity.CPInfo;
import com.anfeng.pay.entity.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AnFengSdkAdapter implements CommonSdkInterface {
	private final String channelName = "anfan";
	/**
	 * Static so AnFengCallbackListener and AnFengExtendDataTask can read it without an adapter
	 * reference; it stays empty until a login succeeds.
	 */
	static String userId;
	private AnFengCallback anFengCallback = new AnFengCallbackListener(this);
	Activity activity;
	CommonSdkCallBack callBack;
	/**
	 * Milliseconds at the last login or reLogin call; the extend-data task reports the whole
	 * seconds elapsed since then.
	 */
	static long loginTime = 0;
	@Override
	public void setLandScape(boolean isLandScape) {
		if (isLandScape) {
			SdkConfig.isLandScape = true;
		} else {
			SdkConfig.isLandScape = false;
		}
	}

	@Override
	public String getOrderId(CommonSdkChargeInfo info, Activity activity) {
		String payOrderId = null;
		// With no logged-in user the literal string "null" is returned, while a server reply that
		// is empty, unparseable or lacks order_id yields a real null.
		if(TextUtils.isEmpty(userId)) {
			payOrderId = "null";
		} else {
			info.setUid(userId);
			String result = ServerApi.getInstance(activity).createOrder(info, channelName);
			try {
				JSONObject json = null;
				if (!TextUtils.isEmpty(result)) {
					json = new JSONObject(result);
					if (json.has("order_id")) {
						payOrderId = json.getString("order_id");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return payOrderId;
	}

	@Override
	public void charge(Activity activity, CommonSdkChargeInfo info) {
		this.activity = activity;
		startPay(activity, info);

	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData data) {
		if(!TextUtils.isEmpty(userId)) {
			new Thread(new AnFengExtendDataTask(this, activity, data)).start();
		}
	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo info,
			CommonSdkCallBack callBack) {
		this.activity = activity;
		this.callBack = callBack;
		try {
			CPInfo cpInfo = new CPInfo();
			cpInfo.setAppId(PhoneInfoUtil.getAppId(activity) + "");
			cpInfo.setAppKey(PhoneInfoUtil.getAppkey(activity));
			cpInfo.setGameName(PhoneInfoUtil.getAppName(activity));
			AnFengPaySDK.getInstance().setCPInfo(cpInfo);
			AnFengPaySDK.getInstance().setCallback(anFengCallback);
			// Success is reported at once; any exception while building CPInfo or configuring the
			// SDK reports -1 instead.
			callBack.initOnFinish("初始化成功", 0);
		} catch (Exception e) {
			callBack.initOnFinish("初始化失败", -1);
		}
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo info) {
		this.activity =activity;
		loginTime = System.currentTimeMillis();
		PhoneInfoUtil.isFirst = true;
		AnFengPaySDK.getInstance().anfanLogin(activity);
	}

	@Override
	public void setHasPayBridge(Activity activity, boolean hasPayBridge) {

	}

	/**
	 * Returns false without showing anything, only remembering the activity.
	 */
	@Override
	public boolean showExitView(Activity activity) {
		this.activity =activity;
		return false;
	}

	protected void startPay(Activity activity, CommonSdkChargeInfo info) {
		// The order body is the amount divided by 100 times the rate, followed by the product
		// name; the price string appends ".00" to the amount divided by 100.
		String body = info.getAmount() / 100 * info.getRate() + info.getProductName();

		OrderInfo orderInfo = new OrderInfo(info.getOrderId(), info.getAmount() / 100 + ".00", info.getProductName(),
				body);
		AnFengPaySDK.getInstance().anFanPay(activity, orderInfo, "http://netgame.platform.example/platform_api/?channel=anfan&ac=notify");

	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		loginTime = System.currentTimeMillis();
		AnFengPaySDK.getInstance().changeUser(activity);
	}

	@Override
	public boolean showUserCenter(Activity activity) {
		this.activity =activity;
		return false;
	}

	@Override
	public boolean showForum(Activity activity) {
		this.activity =activity;
		return false;
	}

	@Override
	public void onDestroy(Activity activity) {
		AnFengPaySDK.getInstance().anfanLogout(activity);
	}

	@Override
	public boolean logout(Activity activity) {
		// Returns false and calls nothing; the AnFeng logout call is made only from onDestroy.
		return false;
	}

}

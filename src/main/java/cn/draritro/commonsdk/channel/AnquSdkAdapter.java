/*
 * Connects the Anqu SDK to CommonSdkInterface through four listener classes that share this
 * adapter's fields. init stores callBack and starts SDK init, whose result AnquInitListener
 * reports. login hands loginListener to the SDK, and that listener sets the static userId that
 * both getOrderId and submitExtendData require. reLogin either consumes a relogin the SDK has
 * already signalled or logs out, after which AnquLogoutListener logs in again.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkInterface;
import cn.draritro.commonsdk.api.ServerApi;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.SdkConfig;

import com.diannaoban.sdk.AnquGameSDK;
import com.diannaoban.sdk.GameParamInfo;
import com.diannaoban.sdk.iface.Listener.AnquCallbackListener;
import com.diannaoban.sdk.iface.Listener.AnquCallbackListenerNullException;
import com.diannaoban.sdk.pay.bean.PayArgs;

import org.json.JSONException;
import org.json.JSONObject;

public class AnquSdkAdapter implements CommonSdkInterface {
	private final String channelName = "anqu";
	Activity activity;
	/**
	 * Static so the listener and extend-data task classes can read it; it is set only by
	 * AnquLoginListener on status 0.
	 */
	static String userId;
	static long loginTime = 0;
	String loginExtra;
	/**
	 * Saved by reLogin for AnquLogoutListener, which passes it to login after a successful logout.
	 */
	CommonSdkLoginInfo loginInfo;
	CommonSdkCallBack callBack;
	/**
	 * Set by AnquLoginListener when the SDK itself switches account, so the following reLogin only
	 * clears it instead of logging out again.
	 */
	boolean reloginPending = false;

	AnquCallbackListener loginListener = new AnquLoginListener(this);
	AnquCallbackListener logoutListener = new AnquLogoutListener(this);
	private AnquCallbackListener payListener = new AnquPayListener(this);
  @Override
  public void setLandScape(boolean isLandScape) {
  }
	@Override
	public String getOrderId(CommonSdkChargeInfo info, Activity activity) {
		String payOrderId = null;
		SdkConfig.log(userId);
		// An empty userId yields the literal "null", while a missing, unparseable or order_id-less
		// server reply yields a real null.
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
		PayArgs payArgs = new PayArgs();
		// The amount is divided by 100 before it goes to the SDK, and the body falls back to the
		// product name when the description is empty.
		payArgs.amount = info.getAmount() /100;
		payArgs.customerorderId = info.getOrderId();
		payArgs.productname = info.getProductName();
		if(TextUtils.isEmpty(info.getDes())) {
			payArgs.body = info.getProductName();
		} else {
			payArgs.body = info.getDes();
		}
		// The outcome arrives through AnquPayListener; if the SDK throws the listener-null
		// exception, callBack receives no charge result.
		try {
			AnquGameSDK.defaultSDK().pay(this.activity, payArgs, payListener);
		} catch (AnquCallbackListenerNullException e) {
		}
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		if(!TextUtils.isEmpty(userId)) {
			new Thread(new AnquExtendDataTask(this, activity, extendData)).start();
		}
	}

	@Override
	public void init(Activity activity, CommonSdkInitInfo initInfo,
			CommonSdkCallBack initCallBack) {
		this.activity = activity;
		 this.callBack = initCallBack;
		 
		 GameParamInfo anquGameInfo = new GameParamInfo();
		anquGameInfo.setServerId(0);
		// Only the listener-null exception is reported from here; the normal result comes from
		// AnquInitListener.
		try {
			AnquGameSDK.defaultSDK().initSDK(this.activity, anquGameInfo, new AnquInitListener(this));
			
		} catch (AnquCallbackListenerNullException e) {
			callBack.initOnFinish("初始化失败,获取参数失败", -1);
			e.printStackTrace();
		}
		 
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		
		 this.activity = activity;
		 Log.e("123","login");
		loginTime = System.currentTimeMillis();
		try {
			AnquGameSDK.defaultSDK().login(this.activity,loginListener);
			
		} catch (AnquCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setHasPayBridge(Activity activity, boolean hasPayBridge) {
		this.activity = activity;
		
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		 //退出
		AnquGameSDK.defaultSDK().exitSDK(this.activity, new AnquExitListener(this));
		// Returns true; the player's answer comes back later through AnquExitListener.
		return true;
	}

	@Override
	public void reLogin(Activity activity, CommonSdkLoginInfo loginInfo) {
		 this.activity = activity;
		 if(reloginPending) {
			reloginPending  = false;
		 }else {
			 Log.e("123","reLogin");
			 logout(this.activity);//调用注销接口，如果注销成功进行登录
			 this.loginInfo  = loginInfo;
		}
	}

	@Override
	public boolean showUserCenter(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean showForum(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean logout(Activity activity) {
		this.activity = activity;
		Log.e("123","logout");
		 //注销
		try {
			AnquGameSDK.defaultSDK().logout(activity,logoutListener);
		} catch (AnquCallbackListenerNullException e) {
			e.printStackTrace();
		}
		// Always returns true; completion is reported to logoutListener, which logs in again on
		// status 4.
		return true;

	}

}

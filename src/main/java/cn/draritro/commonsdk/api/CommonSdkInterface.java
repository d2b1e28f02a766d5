/*
 * Declares what a channel adapter offers the game: init with the callback first, then login, order
 * ids, charges, role reports, account switching, the exit view and teardown. Every method takes
 * the game's activity except setLandScape.
 */
package cn.draritro.commonsdk.api;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

/**
 * What the game calls on a channel adapter. Results come back on the CommonSdkCallBack handed to
 * init.
 */
public interface CommonSdkInterface {
	void setLandScape(boolean isLandScape);

	/**
	 * The only call here that hands a result straight back instead of through the callback. It
	 * takes the charge before the activity, unlike charge.
	 */
	String getOrderId(CommonSdkChargeInfo info, Activity activity);

	void charge(Activity activity, CommonSdkChargeInfo info);

	void submitExtendData(Activity activity, CommonSdkExtendData data);

	void init(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack);

	void login(Activity activity, CommonSdkLoginInfo info);

	void setHasPayBridge(Activity activity, boolean hasPayBridge);

	boolean showExitView(Activity activity);

	void reLogin(Activity activity, CommonSdkLoginInfo loginInfo);

	boolean showUserCenter(Activity activity);

	boolean showForum(Activity activity);

	void onDestroy(Activity activity);

	boolean logout(Activity activity);
}

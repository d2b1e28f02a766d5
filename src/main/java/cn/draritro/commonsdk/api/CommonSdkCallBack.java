package cn.draritro.commonsdk.api;

/**
 * Implemented by the game and handed to CommonSdkInterface.init. Code 0 means success.
 */
public interface CommonSdkCallBack {
	void initOnFinish(String msg, int code);

	/** userId, channel and extra are null when the login failed. */
	void loginOnFinish(String msg, int code, String userId, String channel, String extra);

	void chargeOnFinish(String msg, int code);

	void ReloginOnFinish(String msg, int code);

	void exitViewOnFinish(String msg, int code);
}

// Stand-in for the LeWan channel SDK (a sign-in and billing service, not rebuilt here).
package com.lewanduo.sdk.view;

public class LoginView {
	public interface LoginStateInfo {
		void onLoginSuccess(String result);

		void onLoginFailed(String msg);

		void onLoginCancel();
	}
}

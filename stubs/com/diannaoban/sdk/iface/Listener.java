// Stand-in for the Anqu channel SDK (a sign-in and billing service, not rebuilt here).
package com.diannaoban.sdk.iface;

public interface Listener {
	interface AnquCallbackListener {
		void callback(int what, Object obj);
	}

	/** Thrown by AnquGameSDK for a null listener. */
	class AnquCallbackListenerNullException extends Exception {
	}
}

// Stand-in for the AnFeng channel SDK (a sign-in and billing service, not rebuilt here).
package com.anfeng.pay.entity;

public class CPInfo {
	private String appId;
	private String appKey;
	private String gameName;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	@Override
	public String toString() {
		return "appId=" + appId + " appKey=" + appKey + " gameName=" + gameName;
	}
}

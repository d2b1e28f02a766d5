// Stand-in for the Anqu channel SDK (a sign-in and billing service, not rebuilt here).
package com.diannaoban.sdk;

public class GameParamInfo {
	private int serverId;

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	@Override
	public String toString() {
		return "serverId=" + serverId;
	}
}

/*
 * Holds the role values the game reports. ServerApi.submitRoleData posts all five as form fields,
 * sending servceId and servceName under the names serverId and serverName.
 */
package cn.draritro.commonsdk.entry;

/**
 * The role the game reports after login.
 */
public class CommonSdkExtendData {
	private String roleId;
	private String roleName;
	/**
	 * Kept as text, so the level is posted exactly as the game gave it, for example "12".
	 */
	private String roleLevel;
	private String servceId;
	private String servceName;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServceId() {
		return servceId;
	}

	public void setServceId(String servceId) {
		this.servceId = servceId;
	}

	public String getServceName() {
		return servceName;
	}

	public void setServceName(String servceName) {
		this.servceName = servceName;
	}
}

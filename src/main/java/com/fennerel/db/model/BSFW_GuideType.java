/*
 * A row of T_BSFW_GuideType; it declares no id field, so the table's id column is never read into
 * it.
 */
package com.fennerel.db.model;

/**
 * 办事服务类别（个人gr/企业qy）
 */
public class BSFW_GuideType {

	private String serverId;
	private String serverName;
	private String serverPic;
	private String type;
	/**
	 * The only int field here, so it is stored in an integer column and the rest are text.
	 */
	private int num;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerPic(String serverPic) {
		this.serverPic = serverPic;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}

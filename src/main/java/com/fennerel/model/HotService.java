/*
 * Three string fields describing a service, with setters only.
 */
package com.fennerel.model;

/**
 * 热门服务
 */
public class HotService {

	private String serverId;
	private String serverName;
	private String type;

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setType(String type) {
		this.type = type;
	}
}

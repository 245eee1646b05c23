/*
 * A region with id, name, code and pId strings, all readable and writable; the accessors for pId
 * are getpId and setpId.
 */
package com.fennerel.model.entity;

/**
 * 行政区划
 */
public class QuHua {

	private String id;
	private String name;
	private String code;
	private String pId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}
}

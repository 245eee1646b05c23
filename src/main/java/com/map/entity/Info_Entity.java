/*
 * Read-only holder of an entry's title_name, msg_from, msg_recounts and new_or_hot values; the
 * class itself never assigns them.
 */
package com.map.entity;

/**
 * 信息条目
 */
public class Info_Entity {

	private String title_name;
	private String msg_from;
	private String msg_recounts;
	private int new_or_hot;

	public String getTitle_name() {
		return title_name;
	}

	public String getMsg_from() {
		return msg_from;
	}

	public String getMsg_recounts() {
		return msg_recounts;
	}

	public int getNew_or_hot() {
		return new_or_hot;
	}
}

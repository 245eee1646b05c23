/*
 * Holds a reply as an int state, a message, a content string, a count and a user id, each with a
 * getter and setter.
 */
package com.fennerel.model;

/**
 * 接口返回数据：state 1 成功，0 失败
 */
public class BaseEntity {

	private int state;
	private String msg;
	private String content;
	private int count;
	private String userid;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}

/*
 * A row of T_My_Message with five text columns. Its fields have setters only, so their values
 * leave the object only through BaseDaoImpl's reflection.
 */
package com.fennerel.db.model;

/**
 * 我的消息
 */
public class My_Message {

	private String title;
	private String date;
	private String introduction;
	private String messageId;
	private String userid;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}

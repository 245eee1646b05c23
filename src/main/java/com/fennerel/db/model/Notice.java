/*
 * An announcement stored in T_Notice with seven text columns; noticeid is the update key, and
 * picurl and picname have setters only.
 */
package com.fennerel.db.model;

/**
 * 公告
 */
public class Notice {

	private String title;
	private String date;
	private String picurl;
	private String noticeType;
	private String picname;
	private String noticeid;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getNoticeid() {
		return noticeid;
	}

	public void setNoticeid(String noticeid) {
		this.noticeid = noticeid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

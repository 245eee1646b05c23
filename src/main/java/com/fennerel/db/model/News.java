/*
 * A news item stored in T_News with all seven fields as text columns; newsId is the key
 * NewsDaoImpl updates by.
 */
package com.fennerel.db.model;

/**
 * 新闻
 */
public class News {

	private String come;
	/**
	 * Kept as a String, so it is stored as text rather than integer.
	 */
	private String commentNum;
	private String title;
	private String state;
	private String isHot;
	private String newsId;
	private String newsPictureSrc;

	public String getCome() {
		return come;
	}

	public void setCome(String come) {
		this.come = come;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsPictureSrc() {
		return newsPictureSrc;
	}

	public void setNewsPictureSrc(String newsPictureSrc) {
		this.newsPictureSrc = newsPictureSrc;
	}
}

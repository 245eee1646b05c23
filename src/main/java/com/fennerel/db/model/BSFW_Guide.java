/*
 * A row of T_BSFW_Guide whose int id mirrors the autoincrement key: it is filled when rows are
 * read back and skipped on insert and update.
 */
package com.fennerel.db.model;

/**
 * 收藏的办事指南
 */
public class BSFW_Guide {

	/**
	 * Has a getter only, so it is set solely by getList from the id column.
	 */
	private int id;
	private String guideId;
	private String title_content;
	private String chargeName;
	private String userid;

	public int getId() {
		return id;
	}

	public String getGuideId() {
		return guideId;
	}

	public void setGuideId(String guideId) {
		this.guideId = guideId;
	}

	public String getTitle_content() {
		return title_content;
	}

	public void setTitle_content(String title_content) {
		this.title_content = title_content;
	}

	public String getChargeName() {
		return chargeName;
	}

	public void setChargeName(String chargeName) {
		this.chargeName = chargeName;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}

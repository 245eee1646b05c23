/*
 * A plain holder of ten text fields describing one case's details. It is not among DBHelper's
 * tables, so nothing here is persisted through BaseDaoImpl. shouldDate can be set but has no
 * getter here.
 */
package com.fennerel.db.model;

/**
 * 办件详细信息
 */
public class BanShiDetails {

	private String serviceName;
	private String sjbjDate;
	private String souLiOrgan;
	private String sqrName;
	private String caseStatus;
	private String souLiDate;
	private String ybjDate;
	private String shouldDate;
	private String mark;
	private String notpassReason;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getSjbjDate() {
		return sjbjDate;
	}

	public void setSjbjDate(String sjbjDate) {
		this.sjbjDate = sjbjDate;
	}

	public String getSouLiOrgan() {
		return souLiOrgan;
	}

	public void setSouLiOrgan(String souLiOrgan) {
		this.souLiOrgan = souLiOrgan;
	}

	public String getSqrName() {
		return sqrName;
	}

	public void setSqrName(String sqrName) {
		this.sqrName = sqrName;
	}

	public String getCaseStatus() {
		return caseStatus;
	}

	public void setCaseStatus(String caseStatus) {
		this.caseStatus = caseStatus;
	}

	public String getSouLiDate() {
		return souLiDate;
	}

	public void setSouLiDate(String souLiDate) {
		this.souLiDate = souLiDate;
	}

	public String getYbjDate() {
		return ybjDate;
	}

	public void setYbjDate(String ybjDate) {
		this.ybjDate = ybjDate;
	}

	public void setShouldDate(String shouldDate) {
		this.shouldDate = shouldDate;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getNotpassReason() {
		return notpassReason;
	}

	public void setNotpassReason(String notpassReason) {
		this.notpassReason = notpassReason;
	}
}

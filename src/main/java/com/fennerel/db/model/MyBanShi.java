/*
 * A record stored in T_MyBanShi with seven text columns. It declares no id field, so reading rows
 * back leaves the autoincrement id out of the object. Only four fields have getters, and
 * statusName, type and userId are write-only here.
 */
package com.fennerel.db.model;

/**
 * 我的办事
 */
public class MyBanShi {

	private String caseId;
	private String serviceName;
	private String organName;
	private String applicantDate;
	private String statusName;
	private String type;
	private String userId;

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getApplicantDate() {
		return applicantDate;
	}

	public void setApplicantDate(String applicantDate) {
		this.applicantDate = applicantDate;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

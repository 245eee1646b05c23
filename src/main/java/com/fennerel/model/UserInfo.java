/*
 * Seven string fields of a user's profile, including the password as given, each with a getter and
 * setter.
 */
package com.fennerel.model;

/**
 * 用户信息
 */
public class UserInfo {

	private String userName;
	private String password;
	private String email;
	private String telnum;
	private String truename;
	private String address;
	/**
	 * The accessors for this field are named getIDCard and setIDCard.
	 */
	private String iDCard;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelnum() {
		return telnum;
	}

	public void setTelnum(String telnum) {
		this.telnum = telnum;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIDCard() {
		return iDCard;
	}

	public void setIDCard(String iDCard) {
		this.iDCard = iDCard;
	}
}

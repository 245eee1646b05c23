/*
 * Holds a count and a JSON string. It has only setters, so nothing can be read back through this
 * class.
 */
package com.controller.webservice;

/**
 * 登录返回数据
 */
public class Login_Entity {

	private int num;
	private String jsonStr;

	public void setNum(int num) {
		this.num = num;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}
}

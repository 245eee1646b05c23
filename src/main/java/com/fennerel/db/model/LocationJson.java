/*
 * Holds one city name, exposed only through a getter.
 */
package com.fennerel.db.model;

/**
 * 定位信息
 */
public class LocationJson {

	private String cityname;

	public String getCityname() {
		return cityname;
	}
}

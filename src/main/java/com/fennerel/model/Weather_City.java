/*
 * One city's name, a pm25 string and a list of Weather_Data; the list is stored and returned as
 * the same instance, not copied.
 */
package com.fennerel.model;

import java.util.ArrayList;

/**
 * 城市天气
 */
public class Weather_City {

	private String currentCity;
	private String pm25;
	private ArrayList<Weather_Data> arrayList;

	public String getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public ArrayList<Weather_Data> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<Weather_Data> arrayList) {
		this.arrayList = arrayList;
	}
}

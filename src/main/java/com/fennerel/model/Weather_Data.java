/*
 * Four strings for one day: date, weather, temperature and wind. wind can be set but has no
 * getter.
 */
package com.fennerel.model;

/**
 * 一天的天气
 */
public class Weather_Data {

	private String date;
	private String weather;
	private String temperature;
	private String wind;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}
}

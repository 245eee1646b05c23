package com.controller.webservice;

import android.app.Application;

import com.baidu.location.LocationClient;

/**
 * 应用：持有百度定位客户端
 */
public class LocationApplication extends Application {

	public LocationClient mLocationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(getApplicationContext());
	}
}

/*
 * Creates the location client once per process. Its listener stores each reported city in shared
 * preferences as a JSON object with the single key cityname. Starting the client is left to
 * whoever uses mLocationClient.
 */
package com.controller.webservice;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;

import java.util.Collections;

/**
 * 应用：持有百度定位客户端，把定位到的城市保存为 Locationjsoninfo（cityname）
 */
public class LocationApplication extends Application {

	public LocationClient mLocationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Each new fix overwrites the previous value, stored as {"cityname":…}.
				SharePferenceUtil.set_Locationjsoninfo(getApplicationContext(),
						new Gson().toJson(Collections.singletonMap("cityname", location.getCity())));
			}
		});
	}
}

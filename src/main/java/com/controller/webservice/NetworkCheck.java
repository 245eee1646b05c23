/*
 * Reports whether an active network exists and is connected, whatever its type. It returns false
 * when there is no active network.
 */
package com.controller.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络是否可用（WIFI或移动数据）
 */
public class NetworkCheck {

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

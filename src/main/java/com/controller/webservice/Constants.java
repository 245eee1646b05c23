/*
 * Shared storage paths: the external storage root with a trailing slash and a head-image folder
 * under it, plus the server base address.
 */
package com.controller.webservice;

import android.content.Context;
import android.os.Environment;

/**
 * 常量
 */
public class Constants {

	// 本地图片根目录
	public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";
	// 头像目录
	public static String sdPath = SDPATH + "ydzw_head/";

	// 服务器图片地址
	public static String getPicUrl(Context context) {
		// Joins the stored IP and port into scheme, host and port, with no path or trailing slash.
		return "http://" + SharePferenceUtil.get_IP(context) + ":" + SharePferenceUtil.get_PORT(context);
	}
}

/*
 * Writes info-level log lines; appending an empty string turns a null msg into the text null.
 */
package com.fennerel.controller.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

	public static void ShowMN(String tag, String msg) {
		Log.i(tag, msg + "");
	}
}

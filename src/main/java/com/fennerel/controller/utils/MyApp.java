/*
 * Creates and shows progress dialogs and closes them; callers keep the returned dialog and pass it
 * back to close.
 */
package com.fennerel.controller.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框
 */
public class MyApp {

	private Context context;

	public MyApp(Context context) {
		this.context = context;
	}

	public ProgressDialog dialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// Only outside taps are blocked here; the back key can still cancel this dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	// 欢迎页面的提示框
	public ProgressDialog dialog_welcomeactivity(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// Blocks both the back key and outside taps, so only close or dismiss removes it.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public void close(ProgressDialog dialog) {
		// Accepts null and dialogs that are already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}

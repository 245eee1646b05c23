/*
 * A Button that, on startJiShi, disables itself for sixty seconds and shows the remaining seconds
 * each second; stopJiShi or the end of the countdown re-enables it.
 */
package com.fennerel.controller.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 倒计时按钮：startJiShi开始60秒倒计时，期间不可点击
 */
public class DaoJiShiButton extends Button {

	private CountDownTimer timer;

	public DaoJiShiButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startJiShi() {
		// Cancels any running countdown first, so two timers never update the label at once.
		stopJiShi();
		setEnabled(false);
		timer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				setText(millisUntilFinished / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				stopJiShi();
			}
		}.start();
	}

	public void stopJiShi() {
		if (timer != null) {
			timer.cancel();
		}
		setEnabled(true);
		setText("重新获取");
	}
}

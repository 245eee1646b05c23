/*
 * A Button that runs the caller's click listener and then, once setStateClick(true) has been
 * called, disables itself and counts down in one-second steps. During the countdown it shows the
 * seconds left followed by textAfter, and at the end it re-enables itself and shows textBefore
 * again. The caller's listener is kept in a field, while the button's own listener, installed once
 * in the constructor, drives both steps.
 */
package com.fennerel.controller.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 倒计时按钮：点击后先执行点击事件，setStateClick(true)时开始倒计时，倒计时中不可点击
 */
public class CountButton extends Button {

	private String textBefore = "获取验证码";
	private String textAfter = "秒后重新获取";
	private long lenght = 60 * 1000;
	private boolean stateClick = false;
	private OnClickListener listener;
	private CountDownTimer timer;

	public CountButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registered through super so the overridden setOnClickListener cannot replace it. The
		// caller's listener runs first, so it can call setStateClick(true) and the countdown
		// starts on that same click.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				if (stateClick) {
					start();
				}
			}
		});
	}

	public CountButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		// Updates the label at once, while textAfter only shows up on the next tick.
		setText(textBefore);
		return this;
	}

	public CountButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public CountButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	public void setStateClick(boolean stateClick) {
		this.stateClick = stateClick;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	private void start() {
		setEnabled(false);
		timer = new CountDownTimer(lenght, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the fraction, so 59400 ms left shows as 59.
				setText(millisUntilFinished / 1000 + textAfter);
			}

			@Override
			public void onFinish() {
				setEnabled(true);
				setText(textBefore);
			}
		}.start();
	}
}

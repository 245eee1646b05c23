/*
 * An ImageView moved by dragging. Each move adds the finger's raw screen delta to the view's
 * translation, clamped to half of screen_W and screen_H in either direction. Callers must set both
 * sizes before dragging for the limit to apply.
 */
package com.fennerel.controller.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可用手指拖动的图片，拖动范围不超出屏幕显示区域
 */
public class DragImageView extends ImageView {

	private Activity mActivity;
	private int screen_W, screen_H;
	private float lastX, lastY;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			setTranslationX(bound(getTranslationX() + event.getRawX() - lastX, screen_W));
			setTranslationY(bound(getTranslationY() + event.getRawY() - lastY, screen_H));
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		}
		// Consuming every event, including DOWN, keeps the following MOVE events coming to this
		// view.
		return true;
	}

	private float bound(float value, int size) {
		// A size of zero or less, the default when unset, leaves the value unclamped; with 1080
		// the result stays within -540 to 540.
		return size <= 0 ? value : Math.max(-size / 2f, Math.min(size / 2f, value));
	}
}

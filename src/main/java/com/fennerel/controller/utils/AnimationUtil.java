/*
 * Builds a short blink animation used as click feedback. The constructor keeps nothing.
 */
package com.fennerel.controller.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 点击时的闪烁动画
 */
public class AnimationUtil {

	public AnimationUtil(Context context) {
	}

	// count 闪烁次数
	public Animation getAlphaAnimation(Context context, int count) {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.3f);
		animation.setDuration(150);
		// Each repeat runs in reverse, so count 2 gives three 150 ms passes: fade out, fade in,
		// fade out.
		animation.setRepeatCount(count);
		animation.setRepeatMode(Animation.REVERSE);
		return animation;
	}
}

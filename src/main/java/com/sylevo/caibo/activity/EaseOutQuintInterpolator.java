/*
 * Maps animation progress t to (t−1)^5 + 1, so it rises fast and flattens near the end; t = 0.5
 * gives 0.96875.
 */
package com.sylevo.caibo.activity;

import android.view.animation.Interpolator;

/**
 * 快出的插值器
 * 
 */
final class EaseOutQuintInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(float t) {
		float base = t - 1.0f;
		float post = base * (base * base * base * base);
		return post + 1.0f;
	}
}

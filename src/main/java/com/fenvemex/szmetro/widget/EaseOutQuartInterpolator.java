/*
 * Ease-out curve 1 + (t − 1)^5: 0 maps to 0, 0.5 to 0.96875 and 1 to 1.
 */
package com.fenvemex.szmetro.widget;

import android.view.animation.Interpolator;

class EaseOutQuartInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		input = input - 1.0F;
		return input * (input * input * input * input) + 1.0F;
	}
}

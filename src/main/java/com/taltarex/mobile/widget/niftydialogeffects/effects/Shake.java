/*
 * Jolts the view sideways with one translationX animation and ends at its original position.
 */
package com.taltarex.mobile.widget.niftydialogeffects.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * this class will trigger a shake animation
 *
 */

public class Shake extends BaseEffects {
	@Override
	protected void setupAnimation(View view) {

		// The 14 values are spread evenly over mDuration, alternating near-zero offsets with ±25
		// pixels and ending at 0.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "translationX", new float[] { 0,
						.1f, -25, .26f, 25, .42f, -25, .58f, 25, .74f, -25,
						.9f, 1, 0 }).setDuration(mDuration));

	}
}

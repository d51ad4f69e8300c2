/*
 * Tips the view up from edge-on about its X axis while sliding it 300 pixels up into place and
 * fading it in.
 */
package com.taltarex.mobile.widget.niftydialogeffects.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * this class will trigger a rotate from bottom animation
 * 
 */

public class RotateBottom extends BaseEffects {
	@Override
	protected void setupAnimation(View view) {
		// Alpha lasts 1.5 times mDuration, so the view keeps fading in after the motion ends.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "rotationX", new float[] { 90, 0 })
						.setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "translationY",
						new float[] { 300, 0 }).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", new float[] { 0, 1 })
						.setDuration(mDuration * 3L / 2L));
	}
}

/*
 * Turns the view from edge-on about its Y axis while sliding it in from 300 pixels to the left and
 * fading it in.
 */
package com.taltarex.mobile.widget.niftydialogeffects.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * this class will trigger a rotate from left animation
 * 
 */
public class RotateLeft extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// A negative translationX starts the view left of its place; alpha runs 1.5 times
		// mDuration.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "rotationY", new float[] { 90, 0 }).setDuration(mDuration), 
				ObjectAnimator.ofFloat(view, "translationX", new float[] { -300, 0 }).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "alpha", new float[] { 0, 1 }).setDuration(mDuration * 3L / 2L));
	}

}

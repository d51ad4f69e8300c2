package com.taltarex.mobile.widget.niftydialogeffects.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * this class scales the view down from double size while rotating and sliding it in from the side
 * 
 */
public class SideFall extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// The halving scale, 25 degree tilt and 80 pixel slide from the right all end at
		// mDuration. The fade ends later, at 1.5 times mDuration.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "scaleX", new float[] { 2, 1.5f, 1 }).setDuration(mDuration), 
				ObjectAnimator.ofFloat(view, "scaleY", new float[] { 2, 1.5f, 1 }).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "rotation", new float[] { 25, 0 }).setDuration(mDuration),
				ObjectAnimator.ofFloat(view, "translationX", new float[] { 80, 0 }).setDuration(mDuration), 
				ObjectAnimator.ofFloat(view, "alpha", new float[] { 0, 1 }).setDuration(mDuration * 3L / 2L));
	}

}

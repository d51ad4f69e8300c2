package com.taltarex.mobile.widget.niftydialogeffects.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * this class scales the view down from double size while fading it in
 * 
 */
public class Fall extends BaseEffects {

	@Override
	protected void setupAnimation(View view) {
		// The fade runs 1.5 times as long as the scaling, so a 600 ms duration gives a 900 ms
		// fade.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(view, "scaleX", new float[] { 2, 1.5f, 1 }).setDuration(mDuration), 
				ObjectAnimator.ofFloat(view, "scaleY", new float[] { 2, 1.5f, 1 }).setDuration(mDuration), 
				ObjectAnimator.ofFloat(view, "alpha", new float[] { 0, 1 }).setDuration(mDuration * 3L / 2L));
	}

}

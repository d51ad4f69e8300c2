/*
 * Unfolds the view from edge-on about its Y axis while growing it from zero size and fading it in.
 */
package com.taltarex.mobile.widget.niftydialogeffects.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * this class will trigger a slit animation
 *
 */

public class Slit extends BaseEffects {
    @Override
    protected void setupAnimation(View view) {
        // Five evenly spaced keyframes keep the view near 90 degrees for half of mDuration before
        // it turns flat; alpha runs 1.5 times longer.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "rotationY", new float[]{90, 88, 88, 45, 0}).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", new float[]{0, 0.4f, 0.8f, 1}).setDuration(mDuration * 3L / 2L),
                ObjectAnimator.ofFloat(view, "scaleX", new float[]{0, 0.5f, 0.9f, 0.9f, 1}).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "scaleY", new float[]{0, 0.5f, 0.9f, 0.9f, 1}).setDuration(mDuration));
    }
}

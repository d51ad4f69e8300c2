/*
 * Spins the view in through three full turns while growing it from a tenth of its size and fading
 * it in.
 */
package com.taltarex.mobile.widget.niftydialogeffects.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * this class spins the view in while scaling it up and fading it in
 *
 */
public class NewsPaper extends BaseEffects {

    @Override
    protected void setupAnimation(View view) {
        // Alpha runs 1.5 times as long as the other animators, so with mDuration 700 it takes 1050
        // ms and finishes after the spin.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "rotation", new float[]{1080, 720, 360, 0}).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", new float[]{0, 1}).setDuration(mDuration * 3L / 2L),
                ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.1f, 0.5f, 1}).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.1f, 0.5f, 1}).setDuration(mDuration));
    }

}

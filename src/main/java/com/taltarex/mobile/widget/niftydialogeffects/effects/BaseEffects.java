package com.taltarex.mobile.widget.niftydialogeffects.effects;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * An entrance animation of a dialog view: each effect fills the animator set in setupAnimation,
 * and start plays it over mDuration.
 */
public abstract class BaseEffects {

    private static final int DURATION = 700;
    protected long mDuration = DURATION;
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void setupAnimation(View view);

    public void start(View view) {
        setupAnimation(view);
        mAnimatorSet.start();
    }

    public AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }
}

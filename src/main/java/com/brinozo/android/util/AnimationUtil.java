/*
 * Loads the button animation resource through AnimationUtils for whichever context the caller
 * passes in.
 */
package com.brinozo.android.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brinozo.android.R;

public class AnimationUtil{
    public static Animation Rotation(Context ct) {
        return AnimationUtils.loadAnimation(ct, R.anim.button_animation);
    }

}

/*
 * A TextView styled as a bubble: white 11sp text on a red rounded background, placed at the top
 * right of a FrameLayout. setTargetView wraps the target in a tagged FrameLayout that takes the
 * target's index and layout params, then adds the badge on top. A target that already sits in such
 * a wrapper just gets the badge added. setBadgeGravity and setBadgeMargin cast the layout params
 * to FrameLayout.LayoutParams, which the constructor sets.
 */
package com.brinozo.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count bubble laid over a target view. A count of 0 hides it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // Padding is in dip, converted to pixels: 5 dip on the sides and 1 dip top and bottom; the
        // background radius is 9 dip.
        setPadding(dip2px(5), dip2px(1), dip2px(5), dip2px(1));
        setBackground(9, Color.RED);
    }

    /** Rounded background of the given corner radius (dip) and colour. */
    public void setBackground(int dipRadius, int badgeColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dip2px(dipRadius));
        bg.setColor(badgeColor);
        setBackground(bg);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Only 0 hides the badge; a negative count is shown as its text.
        setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    public int getBadgeCount() {
        try {
            // The count is read back from the shown text, so text that is not a whole number gives
            // 0.
            return Integer.parseInt(getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setBadgeGravity(int gravity) {
        // The params are changed in place and set again so the layout picks up the new gravity
        // within the wrapper.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** Margins in dip. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dip2px(left), dip2px(top), dip2px(right), dip2px(bottom));
        setLayoutParams(params);
    }

    /**
     * Puts the target in a FrameLayout, in the target's place in its parent, and the badge over it.
     * Calling it again re-attaches the badge.
     */
    public void setTargetView(View target) {
        // Detaching first keeps the badge from having two parents; a null target or a target with
        // no parent leaves it detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // The class tag marks wrappers made below, so a second call on the same target reuses its
        // wrapper instead of nesting another.
        if (parent instanceof FrameLayout && parent.getTag() == BadgeView.class) {
            parent.addView(this);
            return;
        }
        if (parent == null) {
            return;
        }
        // Index and params are read before removal so the wrapper takes the target's exact slot
        // and size. A target at index 2 is replaced by the wrapper at index 2, and the siblings
        // keep their order.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.setTag(BadgeView.class);
        parent.addView(container, index, params);
        // The target is added before the badge, so the badge draws over it.
        container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        container.addView(this);
    }

    private int dip2px(float dip) {
        // Same rounding as ScreenUtil.dip2px: adding 0.5 before the cast rounds to nearest.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Checks BadgeView attaching to a target. setTargetView replaces the target in its parent with a
 * FrameLayout holding the target and then the badge on top, and setBadgeCount switches the badge's
 * visibility.
 */
package com.brinozo.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeViewTest {

    @Test
    public void badgeSitsOverItsTargetAndHidesAtZero() {
        Application context = RuntimeEnvironment.getApplication();
        LinearLayout parent = new LinearLayout(context);
        ImageButton cart = new ImageButton(context);
        parent.addView(cart);
        BadgeView badge = new BadgeView(context);
        badge.setBadgeCount(3);
        badge.setTargetView(cart);
        // A second call with the same target must not wrap again or add a second badge; the child
        // count of 2 below checks this.
        badge.setTargetView(cart);

        // The wrapper takes the target's old slot at index 0.
        FrameLayout container = (FrameLayout) parent.getChildAt(0);
        assertSame(cart, container.getChildAt(0));
        assertSame(badge, container.getChildAt(1));
        assertEquals(2, container.getChildCount());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(3, badge.getBadgeCount());

        // A count of 0 hides the badge with GONE, and a positive count shows it again.
        badge.setBadgeCount(0);
        assertEquals(View.GONE, badge.getVisibility());
        badge.setBadgeCount(5);
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}

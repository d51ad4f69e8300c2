/*
 * Pages the guide to its last page and taps the start button, then checks the next started
 * activity and that the guide closes. The second test first recreates the activity on the last
 * page, then taps the button on the new instance that the controller returns.
 */
package com.taltarex.mobile.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.login.activity.Login2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GuideFragmentActivityTest {

    @Test
    public void pagesThroughFourGuidesAndTheLastOneStartsLogin() {
        GuideFragmentActivity activity = Robolectric.buildActivity(GuideFragmentActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpGuide);
        assertEquals(4, pager.getAdapter().getCount());

        // Index 3 is the last of the four pages; false skips the scroll animation so the page
        // switches at once.
        pager.setCurrentItem(3, false);
        // Runs the posted work so the last page and its button exist before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnStart).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** After the guide is recreated (a rotation), the last page's button still closes it. */
    @Test
    public void lastPageClosesTheGuideAfterRecreation() {
        ActivityController<GuideFragmentActivity> controller = Robolectric.buildActivity(GuideFragmentActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.vpGuide)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate hands back a new activity, so the button must be found on it and not on the one
        // from setup.
        GuideFragmentActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnStart).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Opens settings, runs pending main-looper work and reads the drawn text, expecting four row
 * labels in a fixed order. It then taps the share row and checks that the share screen is the next
 * started activity.
 */
package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.screen;

import android.os.Looper;
import android.view.View;

import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings (me tab): each row a person taps is named, and the share row opens sharing. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void rowsAreNamedAndShareOpens() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Idling the main looper runs posted UI work, so the rows are filled before the screen
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = screen(a);
        // The four labels must follow one another in this order, each on its own indented line.
        assertTrue(shown, shown.contains("  清除缓存\n  检查更新\n  版本信息\n  分享给好友\n"));

        View share = a.findViewById(R.id.rl_share);
        // A positive height shows the share row is laid out and can take a tap.
        assertTrue(share.getHeight() > 0);
        share.performClick();
        assertEquals(ShareFriendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

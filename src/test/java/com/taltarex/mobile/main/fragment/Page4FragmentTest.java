/*
 * Serves replies from files under start/data instead of per-test answers. Each test sets an access
 * token before building the main activity, selects tab 3 and waits until 88.50 appears. One test
 * checks that the balance and voucher labels sit directly above their figures and that the service
 * order entry starts ServiceOrderActivity. The other checks that the message icon has a size and
 * that tapping it starts AnnoucementListActivity.
 */
package com.taltarex.mobile.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.os.Looper;
import android.view.View;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.UserSp;
import com.taltarex.mobile.annoucement.activity.AnnoucementListActivity;
import com.taltarex.mobile.main.activity.MainTablActivity;
import com.taltarex.mobile.main.activity.ServiceOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import start.Backend;

/**
 * The me tab: each entry is labelled beside its figure, and the service orders entry opens them; the message icon can
 * be seen and tapped, and opens the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class Page4FragmentTest {
    /**
     * Replies come from files under start/data, so the figures asserted below are whatever those
     * files hold, not answers set in this class.
     */
    @Rule
    public Backend backend = new Backend(new File("start/data"));

    @Test
    public void entriesAreLabelledAndOpenTheirScreens() throws Exception {
        // The token is stored before buildActivity, so it is already in place when the activity
        // starts.
        UserSp.setAccessToken("token-13800000000");

        MainTablActivity main = Robolectric.buildActivity(MainTablActivity.class).setup().get();
        main.mTabHost.setCurrentTab(3);
        String shown = await(main, "88.50");
        // Each label is matched together with the line after it, so 余额 must be followed directly
        // by 88.50 and 代金券 by 3张.
        assertTrue(shown, shown.contains("  余额\n  88.50\n") && shown.contains("  代金券\n  3张\n"));

        main.findViewById(R.id.llServiceOrder).performClick();
        // Idling runs the click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageIconShowsAndOpensTheMessages() throws Exception {
        UserSp.setAccessToken("token-13800000000");

        MainTablActivity main = Robolectric.buildActivity(MainTablActivity.class).setup().get();
        main.mTabHost.setCurrentTab(3);
        await(main, "88.50");
        View icon = main.findViewById(R.id.ib_message);
        // Both the height and the width must be positive; a view laid out at zero size can be
        // neither seen nor tapped.
        assertTrue(icon.getHeight() > 0 && icon.getWidth() > 0);

        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AnnoucementListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

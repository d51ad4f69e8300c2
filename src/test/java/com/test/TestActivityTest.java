/*
 * The demo screen loads orders from the stub backend and lists each order's tscreate time. Tapping
 * a row's iv icon and then the button shows that row's time as a toast, so the icon tap decides
 * which row the button reports.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.pass;
import static start.StartApp.screen;

import android.view.ViewGroup;
import android.widget.ListView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import start.Backend;

/** The order-list demo lists the orders and, after a row's icon and the button, shows that row's time. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // The reply is registered before the activity is built, because the activity requests on
        // setup.
        backend.answer("demoapp_api/app/demoapp/service/v2.0.0/orderInfo/orders",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[{\"tscreate\":\"2016-03-08 14:05\",\"pdtDesc\":\"大米\"},"
                + "{\"tscreate\":\"2016-03-09 09:30\",\"pdtDesc\":\"鸡蛋\"}]}");
    }

    @Test
    public void listsTheOrdersAndShowsTheTappedRowsTime() throws Exception {
        TestActivity<?> a = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Lets the reply arrive and fill the list before the screen is read.
        pass(Duration.ofSeconds(2));
        String shown = screen(a);
        assertTrue(shown, shown.contains("  2016-03-08 14:05\n") && shown.contains("  2016-03-09 09:30\n"));

        ListView lv = (ListView) a.findViewById(R.id.lv);
        // Lays out the list's rows so getChildAt(1) returns the second row's view.
        shadowOf(lv).populateItems();
        lv.getChildAt(1).findViewById(R.id.iv).performClick();
        ViewGroup root = (ViewGroup) lv.getParent();
        // The button is taken as the last child of the list's parent, so this depends on the
        // layout's child order.
        root.getChildAt(root.getChildCount() - 1).performClick();
        // After the second row's icon, the toast must show that row's time, not the first row's.
        assertEquals("2016-03-09 09:30", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Opens the goods order list, lets layout finish, and checks where the status tabs sit and that
 * the 全部订单 row is shown and starts AllOrderActivity when tapped.
 */
package com.taltarex.mobile.goodsOrder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brinozo.taltarex.mobile.R;

import start.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Goods orders: the status tabs stand side by side, and 全部订单 can be seen and opens all orders. */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsOrderListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void tabsStandInARowAndAllOrdersOpens() throws Exception {
        MyGoodsOrderListActivity a = Robolectric.buildActivity(MyGoodsOrderListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] first = new int[2], second = new int[2];
        a.findViewById(R.id.tvTab1).getLocationInWindow(first);
        a.findViewById(R.id.tvTab2).getLocationInWindow(second);
        // The same y in the window and a smaller x for tab 1 mean the two tabs share one row, from
        // left to right.
        assertTrue(first[1] == second[1] && first[0] < second[0]);

        View all = a.findViewById(R.id.rlAllOrder);
        // A height above zero shows the row was laid out, not only inflated.
        assertTrue(all.getHeight() > 0);
        all.performClick();
        // Lets the click's work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AllOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

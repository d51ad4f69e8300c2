/*
 * Drives the order list screen for a logged-in user against one canned order. It waits until the
 * order title is drawn and checks the screen text. It also checks that the back control sits above
 * the list, then clicks back and expects the activity to finish.
 */
package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import android.view.View;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.UserSp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Backend;

/** My orders: the orders show under a labelled back control that closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {
    /**
     * Each canned answer is registered on this rule before the activity is built, because the list
     * request goes out during setup.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void ordersShowAndBackCloses() throws Exception {
        backend.answer("app_api/app/service/v2.0.0/orderInfo/orders", "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":["
                + "{\"orderID\":\"o1\",\"title\":\"东北大米 5kg\",\"orderType\":\"1\",\"pdtDesc\":\"5kg\",\"mkPrice\":\"59.90\","
                + "\"price\":\"39.90\",\"orderNumber\":\"1\",\"cover\":\"\",\"payStatus\":\"1\"}]}");
        // The login ID is stored before the build, so the screen starts as a signed-in user.
        UserSp.setLoginID("u1");

        MyOrderListActivity a = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        String shown = await(a, "东北大米 5kg");
        // Both labels must stand on lines of their own, each indented by two spaces and ended by a
        // newline, as in the text await returns.
        assertTrue(shown, shown.contains("  东北大米 5kg\n") && shown.contains("  返回\n"));

        View back = a.findViewById(R.id.ib_title_left);
        // A positive height shows that the control is laid out. A bottom above the list's top
        // shows that the control is not covered by the list.
        assertTrue(back.getHeight() > 0 && back.getHeight() < a.findViewById(R.id.lv_my_order).getTop());
        back.performClick();
        assertTrue(a.isFinishing());
    }
}

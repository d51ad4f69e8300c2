/*
 * Starts the payment result screen with an info text and a button label as extras. It clicks the
 * order-list button and checks that the next started activity is the order list and that the
 * result screen is finishing.
 */
package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a payment the order-list button opens the orders and closes the result. */
@RunWith(RobolectricTestRunner.class)
public class PaidResultActivityTest {
    @Test
    public void theOrderListButtonOpensTheOrders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaidResultActivity.class)
                .putExtra("info", "支付成功").putExtra("btnText", "返回首页");
        PaidResultActivity a = Robolectric.buildActivity(PaidResultActivity.class, intent).setup().get();
        a.findViewById(R.id.btn_paid_list).performClick();
        // Robolectric records started intents instead of launching them, so the next started
        // intent's component names the target class.
        assertEquals(MyOrderListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}

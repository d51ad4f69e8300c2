/*
 * Checks what pressing tvPay on GoodsRentConfirmOrderActivity does with the backend's reply to
 * rentalOrders/add. By default, setUp answers with an entity holding crePay totalCost and
 * orderContent. The first test expects the screen to finish and open UsersPaidActivity showing
 * those two values. The second replaces the reply with one that has no entity and expects the
 * screen to stay open.
 */
package com.taltarex.mobile.confirmOrder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;

import start.Backend;
import start.StartApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Goods rent → 去支付: the order the backend made opens the pay screen with its text and total. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRentConfirmOrderActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // The pay screen's text "电钻,梯子" and total "280.00" come from this reply, not from the
        // goods. That is why two items show although only one was chosen.
        backend.answer("PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrders/add",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"orderID\":\"r1\",\"crePay\":"
                + "{\"totalCost\":\"280.00\",\"orderContent\":\"电钻,梯子\",\"outtradeno\":\"t1\"}}}");
    }

    @Test
    public void payOpensThePayScreenWithTheOrder() throws Exception {
        // A single rental good with price 280 and 2 days; the expected total 280.00 is taken from
        // the reply, not computed as 280 × 2.
        GoodsInfo drill = new GoodsInfo();
        drill.setrGoodID("g1");
        drill.setGoodName("电钻");
        drill.setDispatchType("2");
        drill.setUnitPrice("280");
        drill.setPrice("280");
        drill.setDay("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsRentConfirmOrderActivity.class)
                .putExtra(GoodsRentConfirmOrderActivity.GOODS_INFO, drill);
        GoodsRentConfirmOrderActivity a = Robolectric.buildActivity(GoodsRentConfirmOrderActivity.class, intent).setup().get();
        a.findViewById(R.id.tvPay).performClick();
        // The screen finishes only after the reply is handled, so the test waits for that.
        // follow(a) then yields the activity it started, which is expected to be the pay screen.
        StartApp.until(() -> a.isFinishing());
        Activity pay = StartApp.follow(a);
        assertEquals(UsersPaidActivity.class, pay.getClass());
        assertEquals("电钻,梯子", ((TextView) pay.findViewById(R.id.tvOrderInfoText)).getText().toString());
        assertEquals("280.00", ((TextView) pay.findViewById(R.id.tvOrderTotalPrice)).getText().toString());
    }

    @Test
    public void replyWithoutAnOrderKeepsTheScreen() throws Exception {
        // This answer is registered after setUp's answer for the same path, and the test relies on
        // it taking that answer's place.
        backend.answer("PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrders/add",
                "{\"errCode\":0,\"errInfo\":\"OK\"}");
        GoodsInfo drill = new GoodsInfo();
        drill.setrGoodID("g1");
        drill.setGoodName("电钻");
        drill.setDispatchType("2");
        drill.setUnitPrice("280");
        drill.setPrice("280");
        drill.setDay("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsRentConfirmOrderActivity.class)
                .putExtra(GoodsRentConfirmOrderActivity.GOODS_INFO, drill);
        GoodsRentConfirmOrderActivity a = Robolectric.buildActivity(GoodsRentConfirmOrderActivity.class, intent).setup().get();
        a.findViewById(R.id.tvPay).performClick();
        // Confirms that a POST to rentalOrders/add went out, so the check below cannot pass merely
        // because no request was sent.
        backend.sent("POST", "rentalOrders/add");
        // With no entity in the reply there is no order to pay, so the screen is expected to stay
        // open.
        assertFalse(a.isFinishing());
    }
}

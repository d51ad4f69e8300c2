/*
 * Opens a goods order detail for an order that the stubbed backend reports as shipped but that has
 * no field for the days left before automatic receipt. The screen must still show the status, and
 * the countdown line is expected to be gone rather than visible with an empty value.
 */
package com.taltarex.mobile.goodsOrder.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import start.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shipped order whose detail gives no auto-receipt day count opens without the countdown. */
@RunWith(RobolectricTestRunner.class)
public class GoodOrdersDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void shippedOrderWithoutReceiptDaysOpens() throws Exception {
        // orderStatus is 2 with the label 已发货; goodsInfo is empty and the refund application is an
        // empty object, so nothing else needs filling in.
        backend.answer("odrcenter/app/taltarex/service/orderInfo/taltarex/app/o1",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"orderID\":\"o1\",\"orderStatus\":\"2\",\"orderStatus1\":\"已发货\","
                + "\"merchantName\":\"甲店\",\"shipTypes\":\"快递\",\"shipType\":\"1\",\"totalCost\":\"10\",\"goodsInfo\":[],"
                + "\"orderRefundApplication\":{}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodOrdersDetailActivity.class).putExtra("orderID", "o1");
        GoodOrdersDetailActivity a = Robolectric.buildActivity(GoodOrdersDetailActivity.class, intent).setup().get();
        // Looks for the GET of this order's detail before the views are read.
        backend.sent("GET", "taltarex/app/o1");
        assertEquals("已发货", ((TextView) a.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tvAutomaticReceiptTimes).getVisibility());
    }
}

/*
 * Loads an hourly-help order detail from the stubbed backend, confirms it through the detail's
 * dialog, and checks the activity it starts. The answer gives a price of 30 for 2 hours and a
 * total of 60, with a coupon value of 0 and an empty remark. After the dialog's right button is
 * tapped, the started activity must be PayConfirmOrderActivity, and its screen must show the
 * service line and the total.
 */
package com.taltarex.mobile.hourlyEmployee.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.StartApp.follow;
import static start.StartApp.pass;
import static start.StartApp.screen;

import android.app.Activity;
import android.content.Intent;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.confirmOrder.activity.PayConfirmOrderActivity;

import backend.BackendStub;
import start.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Confirming an hourly-help order opens the order confirmation with the service and its price. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // The path ends in the order's ID from the id extra, followed by BackendStub.INDEX.
        backend.answer("taltarex_api/app/taltarex/service/v2.0.0/hwOrderInfo/orders/s1/" + BackendStub.INDEX,
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"serviceOrderID\":\"s1\",\"shipName\":\"张三\",\"shipPhone\":\"13800000000\","
                + "\"shipAddr\":\"1栋101\",\"price\":\"30\",\"hours\":\"2\",\"serviceDate\":\"1893427200000\",\"remark\":\"\","
                + "\"couponValue\":\"0\",\"totalCost\":\"60\",\"status\":\"2\"}}");
    }

    @Test
    public void confirmingOpensTheOrderConfirmation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", "s1");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Lets the detail request be answered and fill the views before they are checked.
        pass(Duration.ofSeconds(2));
        // An order awaiting the visit, with no voucher or remark, shows neither row but the total's controls.
        assertFalse(detail.findViewById(R.id.tvVoucher).isShown() || detail.findViewById(R.id.tvRemarks).isShown());
        assertTrue(detail.findViewById(R.id.tvConfirmOrder).isShown());
        detail.findViewById(R.id.tvConfirmOrder).performClick();
        // The confirm tap raises a dialog, and its right button carries on to the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnRight).performClick();

        Activity confirm = follow(detail);
        assertTrue(String.valueOf(confirm), confirm instanceof PayConfirmOrderActivity);
        String shown = screen(confirm);
        // The service line carries the price and the hours, 30 and x2, and the total is 30 × 2 =
        // 60; each appears as its own indented line of the screen text.
        assertTrue(shown, shown.contains("  钟点工服务30(x2小时)\n") && shown.contains("  ¥60\n"));
    }
}

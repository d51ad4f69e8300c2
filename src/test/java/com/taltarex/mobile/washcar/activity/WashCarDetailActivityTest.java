package com.taltarex.mobile.washcar.activity;

import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Backend;

/** An unpaid wash order offers payment, not ordering again. */
@RunWith(RobolectricTestRunner.class)
public class WashCarDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void unpaidOrderOffersPaymentOnly() throws Exception {
        backend.answer("carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/carOrders/W1",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[],\"entity\":{\"orderID\":\"W1\",\"orderStatus\":\"0\","
                + "\"time\":600,\"shipName\":\"张三\",\"shipPhone\":\"13800000000\",\"shipAddr\":\"1栋101\",\"points\":\"0\","
                + "\"orderTime\":1457417109000,\"totalCost\":\"30\",\"goodsCost\":\"30\","
                + "\"snap\":[{\"goodsName\":\"标准洗车\",\"goodsLogo\":\"\"}]}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashCarDetailActivity.class).putExtra("orderID", "W1");
        WashCarDetailActivity a = Robolectric.buildActivity(WashCarDetailActivity.class, intent).setup().get();
        String shown = await(a, "标准洗车");
        assertTrue(shown, shown.contains("  标准洗车\n") && shown.contains("  去支付\n") && !shown.contains("重新下单"));
    }
}

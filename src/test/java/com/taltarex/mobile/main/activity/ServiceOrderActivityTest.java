package com.taltarex.mobile.main.activity;

import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Backend;

/** Service orders, house repairs: with orders the list shows them and the no-orders note stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void repairOrdersShowWithoutTheNote() throws Exception {
        backend.answer("taltarex_repair_api/app/repair/service/invoice/repairList/index.json", "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":["
                + "{\"tsedit\":\"1457417109000\",\"repaireSubStatus\":\"11\",\"userReaded\":\"1\",\"repairemanID\":\"\",\"remark\":\"厨房水管漏水\"}]}");
        backend.answer("taltarex_api/app/taltarex/service/v2.0.0/sysMessage/app/repair", "{\"errCode\":0,\"errInfo\":\"OK\"}");

        ServiceOrderActivity a = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        String shown = await(a, "厨房水管漏水");
        assertTrue(shown, shown.contains("  厨房水管漏水\n") && !shown.contains("您目前没有订单"));
    }
}

/*
 * Opens a rent order detail whose stubbed answer has order status 1, then reads either the screen
 * or the requests it makes. The first test waits until 待付款 appears and checks that no 评价 text is
 * shown. The second test shortens time to 1 and counts the status edit requests that follow the
 * timeout.
 */
package com.taltarex.mobile.goodsrent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartApp.await;
import static start.StartApp.pass;

import android.content.Intent;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Backend;

/** An unpaid rent order waits for payment and offers no judgement. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRentOrderDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void unpaidOrderOffersNoJudgement() throws Exception {
        backend.answer("PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrderDetail/list/G1",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"orderID\":\"G1\",\"orderStatus\":\"1\",\"time\":\"600\","
                + "\"orderDetails\":[],\"orderHistory\":[],\"companyName\":\"阳光\",\"comm\":\"阳光花园\",\"shipName\":\"张三\","
                + "\"shipPhone\":\"13800000000\",\"shipAddr\":\"1栋101\",\"tscreate\":\"1457417109000\",\"totalCost\":\"20\"}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsRentOrderDetailActivity.class).putExtra("orderID", "G1");
        GoodsRentOrderDetailActivity a = Robolectric.buildActivity(GoodsRentOrderDetailActivity.class, intent).setup().get();
        // await returns the screen's text once it holds 待付款, and the assertion expects that status
        // on a line of its own, indented by two spaces.
        String shown = await(a, "待付款");
        assertTrue(shown, shown.contains("  待付款\n") && !shown.contains("评价"));
    }

    /** The detail comes back twice (create and resume); the countdown still reports the timeout once. */
    @Test
    public void timeoutIsReportedOnce() throws Exception {
        // The same order as above, but with time 1 instead of 600.
        backend.answer("PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrderDetail/list/G1",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"orderID\":\"G1\",\"orderStatus\":\"1\",\"time\":\"1\","
                + "\"orderDetails\":[],\"orderHistory\":[],\"companyName\":\"阳光\",\"comm\":\"阳光花园\",\"shipName\":\"张三\","
                + "\"shipPhone\":\"13800000000\",\"shipAddr\":\"1栋101\",\"tscreate\":\"1457417109000\",\"totalCost\":\"20\"}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsRentOrderDetailActivity.class).putExtra("orderID", "G1");
        Robolectric.buildActivity(GoodsRentOrderDetailActivity.class, intent).setup();
        // Looks for the first status edit, sent as a PUT, before more time is passed.
        backend.sent("PUT", "/status/edit");
        pass(Duration.ofSeconds(2));
        // After two more seconds there must still be exactly one request ending in /status/edit,
        // even though the detail is answered on both create and resume.
        assertEquals(1, backend.requests().stream().filter(r -> r.path.endsWith("/status/edit")).count());
    }
}

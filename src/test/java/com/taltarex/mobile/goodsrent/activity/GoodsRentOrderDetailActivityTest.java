package com.taltarex.mobile.goodsrent.activity;

import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import android.content.Intent;

import com.brinozo.android.http.VolleyHttpUtil;

import backend.BackendStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** An unpaid rent order waits for payment and offers no judgement. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRentOrderDetailActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void unpaidOrderOffersNoJudgement() throws Exception {
        File f = new File(folder.getRoot(), "PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrderDetail/list/G1");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"orderID\":\"G1\",\"orderStatus\":\"1\",\"time\":\"600\","
                + "\"orderDetails\":[],\"orderHistory\":[],\"companyName\":\"阳光\",\"comm\":\"阳光花园\",\"shipName\":\"张三\","
                + "\"shipPhone\":\"13800000000\",\"shipAddr\":\"1栋101\",\"tscreate\":\"1457417109000\",\"totalCost\":\"20\"}}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsRentOrderDetailActivity.class).putExtra("orderID", "G1");
        GoodsRentOrderDetailActivity a = Robolectric.buildActivity(GoodsRentOrderDetailActivity.class, intent).setup().get();
        String shown = await(a, "待付款");
        assertTrue(shown, shown.contains("  待付款\n") && !shown.contains("评价"));
    }
}

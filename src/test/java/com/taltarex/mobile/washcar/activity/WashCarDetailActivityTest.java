package com.taltarex.mobile.washcar.activity;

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

/** An unpaid wash order offers payment, not ordering again. */
@RunWith(RobolectricTestRunner.class)
public class WashCarDetailActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void unpaidOrderOffersPaymentOnly() throws Exception {
        File f = new File(folder.getRoot(), "carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/carOrders/W1");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[],\"entity\":{\"orderID\":\"W1\",\"orderStatus\":\"0\","
                + "\"time\":600,\"shipName\":\"张三\",\"shipPhone\":\"13800000000\",\"shipAddr\":\"1栋101\",\"points\":\"0\","
                + "\"orderTime\":1457417109000,\"totalCost\":\"30\",\"goodsCost\":\"30\","
                + "\"snap\":[{\"goodsName\":\"标准洗车\",\"goodsLogo\":\"\"}]}}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashCarDetailActivity.class).putExtra("orderID", "W1");
        WashCarDetailActivity a = Robolectric.buildActivity(WashCarDetailActivity.class, intent).setup().get();
        String shown = await(a, "标准洗车");
        assertTrue(shown, shown.contains("  标准洗车\n") && shown.contains("  去支付\n") && !shown.contains("重新下单"));
    }
}

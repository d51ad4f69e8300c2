package com.taltarex.mobile.confirmOrder.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;

import backend.BackendStub;
import start.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Goods rent → 去支付: the order the backend made opens the pay screen with its text and total. */
@RunWith(RobolectricTestRunner.class)
public class GoodsRentConfirmOrderActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        File f = new File(folder.getRoot(), "PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalOrders/add");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"orderID\":\"r1\",\"crePay\":"
                + "{\"totalCost\":\"280.00\",\"orderContent\":\"电钻,梯子\",\"outtradeno\":\"t1\"}}}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void payOpensThePayScreenWithTheOrder() throws Exception {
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
        for (int i = 0; i < 500 && !a.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity pay = StartApp.follow(a);
        assertEquals(UsersPaidActivity.class, pay.getClass());
        assertEquals("电钻,梯子", ((TextView) pay.findViewById(R.id.tvOrderInfoText)).getText().toString());
        assertEquals("280.00", ((TextView) pay.findViewById(R.id.tvOrderTotalPrice)).getText().toString());
    }
}

package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import android.view.View;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.common.sp.UserSp;

import backend.BackendStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** My orders: the orders show under a labelled back control that closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void ordersShowAndBackCloses() throws Exception {
        File f = new File(folder.getRoot(), "app_api/app/service/v2.0.0/orderInfo/orders");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":["
                + "{\"orderID\":\"o1\",\"title\":\"东北大米 5kg\",\"orderType\":\"1\",\"pdtDesc\":\"5kg\",\"mkPrice\":\"59.90\","
                + "\"price\":\"39.90\",\"orderNumber\":\"1\",\"cover\":\"\",\"payStatus\":\"1\"}]}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
        UserSp.setLoginID("u1");

        MyOrderListActivity a = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        String shown = await(a, "东北大米 5kg");
        assertTrue(shown, shown.contains("  东北大米 5kg\n") && shown.contains("  返回\n"));

        View back = a.findViewById(R.id.ib_title_left);
        assertTrue(back.getHeight() > 0 && back.getHeight() < a.findViewById(R.id.lv_my_order).getTop());
        back.performClick();
        assertTrue(a.isFinishing());
    }
}

package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;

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
import java.util.HashMap;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        File dir = new File(folder.getRoot(), "order_api/app/taltarex/service/orderInfo");
        dir.mkdirs();
        Files.write(new File(dir, "O1").toPath(), ("{\"errCode\":0,\"errInfo\":\"\",\"entity\":{\"orderID\":\"O1\",\"orderType\":\"1\","
                + "\"goodsInfo\":[],\"shipName\":\"张三\",\"shipPhone\":\"13800138000\",\"shipAddr\":\"1幢101\","
                + "\"orderStatus1\":\"待付款\",\"orderNumber\":\"2\",\"goodsCost\":\"30\",\"merchantName\":\"小店\","
                + "\"shipType\":\"送货上门\",\"shipCost\":\"0\",\"totalCost\":\"30\",\"orderTime\":\"1450000000000\","
                + "\"payStatus\":\"未支付\"}}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void opensFromAPurchaseThatGivesOnlyTheOrderId() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderID", "O1");
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class).putExtras(bundle);
        MyOrderDetailActivity activity = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
        TextView orderNum = (TextView) activity.findViewById(R.id.tv_order_id);
        for (int i = 0; i < 500 && orderNum.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("O1", orderNum.getText().toString());
        assertEquals("¥30", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
    }
}

package com.taltarex.mobile.surrounding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.webkit.WebView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.activity.AddressListActivityTest;

import backend.BackendStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A goods detail shows its pictures in the page the app's html template makes, and its description. */
@RunWith(RobolectricTestRunner.class)
public class HotGoodsDetailActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void picturesAndDescriptionAreShown() throws Exception {
        AddressListActivityTest.write(folder.getRoot(), "goods/app/goods/service/goodsInfo/getSeafoodList/g1/index.json",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"goodsID\":\"g1\",\"goodsName\":\"橙子\",\"goodsBrief\":\"鲜橙\","
                + "\"goodsLogo\":\"\",\"merchantName\":\"果园\",\"summary\":[],\"goodsDesc\":\"产地直发\",\"products\":[],"
                + "\"goodsImgs\":\"http://127.0.0.1/p/a##http://127.0.0.1/p/b\"}}");
        BackendStub backend = new BackendStub(folder.getRoot(), 0).start();
        try {
            HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotGoodsDetailActivity.class).putExtra("goodsID", "g1");
            HotGoodsDetailActivity a = Robolectric.buildActivity(HotGoodsDetailActivity.class, intent).setup().get();
            TextView desc = (TextView) a.findViewById(R.id.tvGoodsDetail);
            for (int i = 0; i < 500 && !"产地直发".equals(desc.getText().toString()); i++) {
                Thread.sleep(10);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals("产地直发", desc.getText().toString());
            String page = shadowOf((WebView) a.findViewById(R.id.wwPhoto)).getLastLoadDataWithBaseURL().data;
            assertTrue(page, page.contains("<body>") && page.contains("src=\"http://127.0.0.1/p/a-md.jpg")
                    && page.contains("src=\"http://127.0.0.1/p/b-md.jpg"));
            // The picture shown where a goods has none.
            assertNotNull(BitmapFactory.decodeStream(a.getAssets().open("shop_concent.png")));
        } finally {
            backend.stop();
        }
    }
}

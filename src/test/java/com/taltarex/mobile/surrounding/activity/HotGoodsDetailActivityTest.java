/*
 * Opens the goods detail screen against a stubbed goodsInfo reply and checks what reaches the
 * views: the description text, and the html handed to the WebView through loadDataWithBaseURL. A
 * second test sends a new intent to the running activity and expects the screen to reload for the
 * goods that intent names.
 */
package com.taltarex.mobile.surrounding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.webkit.WebView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.Backend;

/** A goods detail shows its pictures in the page the app's html template makes, and its description. */
@RunWith(RobolectricTestRunner.class)
public class HotGoodsDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void picturesAndDescriptionAreShown() throws Exception {
        backend.answer("goods/app/goods/service/goodsInfo/getSeafoodList/g1/index.json",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"goodsID\":\"g1\",\"goodsName\":\"橙子\",\"goodsBrief\":\"鲜橙\","
                + "\"goodsLogo\":\"\",\"merchantName\":\"果园\",\"summary\":[],\"goodsDesc\":\"产地直发\",\"products\":[],"
                + "\"goodsImgs\":\"http://127.0.0.1/p/a##http://127.0.0.1/p/b\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotGoodsDetailActivity.class).putExtra("goodsID", "g1");
        HotGoodsDetailActivity a = Robolectric.buildActivity(HotGoodsDetailActivity.class, intent).setup().get();
        TextView desc = (TextView) a.findViewById(R.id.tvGoodsDetail);
        // The load is asynchronous, so the test polls until the description has arrived and only
        // then reads the WebView.
        until(() -> "产地直发".equals(desc.getText().toString()));
        assertEquals("产地直发", desc.getText().toString());
        // The WebView shadow records the last data passed to loadDataWithBaseURL, so the page can
        // be read as text without rendering it.
        String page = shadowOf((WebView) a.findViewById(R.id.wwPhoto)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<body>") && page.contains("src=\"http://127.0.0.1/p/a-md.jpg")
                && page.contains("src=\"http://127.0.0.1/p/b-md.jpg"));
        // The picture shown where a goods has none.
        assertNotNull(BitmapFactory.decodeStream(a.getAssets().open("shop_concent.png")));
    }

    @Test
    public void aNewIntentShowsTheGoodsItNames() throws Exception {
        for (String g : new String[]{"g1", "g2"}) {
            // Each goods id gets its own stubbed path, so the text shown reveals which id the
            // screen requested.
            backend.answer("goods/app/goods/service/goodsInfo/getSeafoodList/" + g + "/index.json",
                    "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"goodsID\":\"" + g + "\",\"goodsName\":\"" + g
                    + "\",\"goodsBrief\":\"\",\"goodsLogo\":\"\",\"merchantName\":\"\",\"summary\":[],\"goodsDesc\":\"desc " + g
                    + "\",\"products\":[],\"goodsImgs\":\"\"}}");
        }
        // Here the id travels in the extra "id", whereas the first test uses "goodsID". Each
        // reaches its stubbed reply.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), HotGoodsDetailActivity.class).putExtra("id", "g1");
        ActivityController<HotGoodsDetailActivity> c = Robolectric.buildActivity(HotGoodsDetailActivity.class, first).setup();
        TextView desc = (TextView) c.get().findViewById(R.id.tvGoodsDetail);
        until(() -> "desc g1".equals(desc.getText().toString()));
        // newIntent is delivered to the same activity instance, so desc still refers to the live
        // view and must change from "desc g1" to "desc g2".
        c.newIntent(new Intent(RuntimeEnvironment.getApplication(), HotGoodsDetailActivity.class).putExtra("id", "g2"));
        until(() -> "desc g2".equals(desc.getText().toString()));
        assertEquals("desc g2", desc.getText().toString());
    }
}

package com.taltarex.mobile.surrounding.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.biz.JumpUtil;

import backend.BackendStub;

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

/** Nearby goods (home module mode=38): tapping a category on the left marks that category. */
@RunWith(RobolectricTestRunner.class)
public class SurroundingGoodListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    private static String category(String name, String good) {
        return "{\"catName\":\"" + name + "\",\"count\":1,\"goods\":[{\"goodsName\":\"" + good
                + "\",\"pdtDesc\":\"1斤\",\"price\":\"5\",\"mkPrice\":\"6\",\"goodsLogo\":\"\"}]}";
    }

    @Before
    public void setUp() throws Exception {
        File f = new File(folder.getRoot(), "goods_api/app/goods/service/goodsInfo/getPerimeterGoods");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":["
                + category("水果", "苹果") + "," + category("蔬菜", "白菜") + "]}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tappingACategoryMarksIt() throws Exception {
        JumpUtil.jumpActivity(RuntimeEnvironment.getApplication(), "taltarex://module?mode=38&id=m1&title=鲜果店");
        Activity a = Robolectric.buildActivity(SurroundingGoodListActivity.class,
                shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView left = (ListView) a.findViewById(R.id.leftView);
        for (int i = 0; i < 500 && left.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        left.performItemClick(left.getChildAt(1), 1, 1);
        TextView fruit = (TextView) left.getChildAt(0).findViewById(R.id.tv_active);
        TextView greens = (TextView) left.getChildAt(1).findViewById(R.id.tv_active);
        assertEquals("蔬菜", greens.getText().toString());
        assertEquals(Color.parseColor("#fff57c24"), greens.getCurrentTextColor());
        assertEquals(Color.parseColor("#535353"), fruit.getCurrentTextColor());
    }
}

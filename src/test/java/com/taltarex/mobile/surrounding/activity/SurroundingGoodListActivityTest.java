package com.taltarex.mobile.surrounding.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.biz.JumpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Backend;

/** Nearby goods (home module mode=38): tapping a category on the left marks that category. */
@RunWith(RobolectricTestRunner.class)
public class SurroundingGoodListActivityTest {
    @Rule
    public Backend backend = new Backend();

    private static String category(String name, String good) {
        return "{\"catName\":\"" + name + "\",\"count\":1,\"goods\":[{\"goodsName\":\"" + good
                + "\",\"pdtDesc\":\"1斤\",\"price\":\"5\",\"mkPrice\":\"6\",\"goodsLogo\":\"\"}]}";
    }

    @Before
    public void setUp() throws Exception {
        backend.answer("goods_api/app/goods/service/goodsInfo/getPerimeterGoods", "{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":["
                + category("水果", "苹果") + "," + category("蔬菜", "白菜") + "]}");
    }

    @Test
    public void tappingACategoryMarksIt() throws Exception {
        JumpUtil.jumpActivity(RuntimeEnvironment.getApplication(), "taltarex://module?mode=38&id=m1&title=鲜果店");
        Activity a = Robolectric.buildActivity(SurroundingGoodListActivity.class,
                shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView left = (ListView) a.findViewById(R.id.leftView);
        until(() -> left.getChildCount() >= 2);
        left.performItemClick(left.getChildAt(1), 1, 1);
        TextView fruit = (TextView) left.getChildAt(0).findViewById(R.id.tv_active);
        TextView greens = (TextView) left.getChildAt(1).findViewById(R.id.tv_active);
        assertEquals("蔬菜", greens.getText().toString());
        assertEquals(Color.parseColor("#fff57c24"), greens.getCurrentTextColor());
        assertEquals(Color.parseColor("#535353"), fruit.getCurrentTextColor());
    }
}

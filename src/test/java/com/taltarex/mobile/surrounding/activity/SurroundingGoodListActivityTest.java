/*
 * Checks the left category list of the nearby goods screen, opened through the app's deep link.
 * Tapping a row, scrolling, and the right list's setColorItem must all leave exactly one row on
 * screen orange: the marked category's. Helpers build a stubbed reply of categories, drag the list
 * in small steps with the main looper idled between them, and assert the colour of every visible
 * row. Scrolling matters because ListView reuses row views for other positions.
 */
package com.taltarex.mobile.surrounding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.surrounding.adapter.GoodListLeftAdapter;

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

    /**
     * Builds one category holding a single goods item. Only the names change between calls, so the
     * rows differ only by catName.
     */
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
        // The started intent is taken from the application's shadow and passed to buildActivity,
        // so the screen receives the extras that routing the link produced.
        JumpUtil.jumpActivity(RuntimeEnvironment.getApplication(), "taltarex://module?mode=38&id=m1&title=鲜果店");
        Activity a = Robolectric.buildActivity(SurroundingGoodListActivity.class,
                shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView left = (ListView) a.findViewById(R.id.leftView);
        // Rows appear only after the reply arrives, so the test waits for at least two laid-out
        // children.
        until(() -> left.getChildCount() >= 2);
        // Position 1 is 蔬菜, the second category in the reply.
        left.performItemClick(left.getChildAt(1), 1, 1);
        TextView fruit = (TextView) left.getChildAt(0).findViewById(R.id.tv_active);
        TextView greens = (TextView) left.getChildAt(1).findViewById(R.id.tv_active);
        assertEquals("蔬菜", greens.getText().toString());
        // #fff57c24 is the marked orange and #535353 the unmarked grey. Both checks must hold, so
        // marking 蔬菜 must leave 水果 grey.
        assertEquals(Color.parseColor("#fff57c24"), greens.getCurrentTextColor());
        assertEquals(Color.parseColor("#535353"), fruit.getCurrentTextColor());
    }

    /** Opens the screen with 20 categories, 类0 to 类19; the left list, once its rows are shown. */
    private ListView twentyCategories() throws Exception {
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append(category("类" + i, "苹果" + i));
        }
        backend.answer("goods_api/app/goods/service/goodsInfo/getPerimeterGoods", "{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":[" + page + "]}");
        JumpUtil.jumpActivity(RuntimeEnvironment.getApplication(), "taltarex://module?mode=38&id=m1&title=鲜果店");
        Activity a = Robolectric.buildActivity(SurroundingGoodListActivity.class,
                shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView left = (ListView) a.findViewById(R.id.leftView);
        // getCount confirms all 20 rows came from the reply, and the next assertion confirms fewer
        // than 20 are laid out, so later scrolling must reuse row views.
        until(() -> left.getCount() == 20 && left.getChildCount() >= 2);
        assertTrue(left.getChildCount() < 20);
        return left;
    }

    /** Drags the list a little at a time, as a finger does, until the row at position is at its edge. */
    private static void scrollTo(ListView left, int position) {
        // Steps are 20 pixels, moving down or up toward the target position.
        int step = position < left.getFirstVisiblePosition() ? -20 : 20;
        // Moving down, the loop stops once the target is the last visible row. Moving up, it also
        // needs the first child's top to be at or below zero, so scrollTo(left, 0) ends with 类0
        // fully at the top. The cap of 500 steps ends the loop if the list cannot move further.
        for (int i = 0; i < 500 && (step > 0 ? left.getLastVisiblePosition() < position : left.getFirstVisiblePosition() > position
                || left.getChildAt(0).getTop() < 0); i++) {
            left.scrollListBy(step);
            // Idling the main looper lets the list lay out and rebind rows after each step.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Only the row of the marked category is drawn orange among the rows on screen. */
    private static void assertMarked(ListView left, String marked) {
        for (int i = 0; i < left.getChildCount(); i++) {
            TextView tv = (TextView) left.getChildAt(i).findViewById(R.id.tv_active);
            // Each row's expected colour depends only on its text, so a reused view that kept a
            // stale mark fails here.
            int colour = tv.getText().toString().equals(marked) ? Color.parseColor("#fff57c24") : Color.parseColor("#535353");
            assertEquals(tv.getText().toString(), colour, tv.getCurrentTextColor());
        }
    }

    @Test
    public void markStaysWithItsCategoryWhenTheListScrolls() throws Exception {
        ListView left = twentyCategories();
        // 类1 is marked, then the list goes to the end and back, rebinding views to other
        // categories in both directions.
        left.performItemClick(left.getChildAt(1), 1, 1);
        scrollTo(left, 19);
        assertMarked(left, "类1");
        scrollTo(left, 0);
        assertMarked(left, "类1");
    }

    @Test
    public void rightListReachingACategoryMarksItAfterScrolling() throws Exception {
        ListView left = twentyCategories();
        scrollTo(left, 19);
        scrollTo(left, 0);
        // As the right list does when the goods of 类2 reach its top.
        ((GoodListLeftAdapter<?>) left.getAdapter()).setColorItem(2);
        assertMarked(left, "类2");
    }

    @Test
    public void tappingARowAfterScrollingMarksIt() throws Exception {
        ListView left = twentyCategories();
        // Keeps the view object of the first row, which scrolling will rebind to another position.
        View first = left.getChildAt(0);
        scrollTo(left, 19);
        // The row that the view of 类0 now shows.
        int i = left.indexOfChild(first);
        assertTrue(i >= 0);
        int position = left.getFirstVisiblePosition() + i;
        // Tapping the reused view must mark the category it now shows, not 类0.
        left.performItemClick(first, position, position);
        assertMarked(left, "类" + position);
    }
}

/*
 * Tests the house-showing list with canned sale-type and sale-list answers. The first test enters
 * through the home module link mode=44, waits for two requests and picks the 租房 row. That row's
 * label must turn orange while the other stays grey. Choosing a community through the picker
 * result then brings two more requests and moves the mark back to the first row. The second test
 * checks that the sale types form a column to the left of the houses and that back finishes the
 * screen.
 */
package com.taltarex.mobile.housepurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.biz.JumpUtil;

import start.Backend;
import start.StartApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * House showing (home module mode=44): the 租房 type and a newly chosen community each mark their sale type; the sale
 * types stand in a column beside the houses, and the back control can be seen and tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseShowingListActivityTest {
    /**
     * These are the text colours of the marked and unmarked sale-type labels; GREY's string has no
     * alpha part, so parseColor makes it fully opaque.
     */
    private static final int ORANGE = Color.parseColor("#fff57c24"), GREY = Color.parseColor("#535353");
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Both tests need the two sale types, with 出售 as row 0 and 租房 as row 1 of the left list.
        backend.answer("realestate/app/estate/service/base/saleType", "{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":["
                + "{\"saleName\":\"出售\",\"saleType\":\"1\"},{\"saleName\":\"租房\",\"saleType\":\"2\"}]}");
    }

    /**
     * Reads the current text colour of the label in the given row of the sale-type list.
     */
    private static int colour(ListView left, int row) {
        return ((TextView) left.getChildAt(row).findViewById(R.id.tv_active)).getCurrentTextColor();
    }

    /**
     * Waits until the backend has seen at least the given number of requests. It then idles the
     * main looper twenty times with 10 ms sleeps, so results posted back after the replies reach
     * the views before anything is checked.
     */
    private static void await(int requests, Backend backend) throws InterruptedException {
        until(() -> backend.requests().size() >= requests);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rentTypeAndChosenCommunityMarkTheirRow() throws Exception {
        backend.answer("realestate/app/estate/service/vendition/saleInfo", "{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":["
                + "{\"adrInfo\":\"1栋101\",\"saleType\":\"2\",\"rentalPrice\":\"2000\",\"area\":\"80\",\"cover\":\"\"}]}");
        // The link starts the activity through the app, and the started intent is taken from the
        // application shadow and built, so it carries whatever the link put in it.
        JumpUtil.jumpActivity(RuntimeEnvironment.getApplication(), "taltarex://module?mode=44");
        Activity a = Robolectric.buildActivity(HouseShowingListActivity.class,
                shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView left = (ListView) a.findViewById(R.id.leftView);
        // Two requests are counted here, one for the sale types and one for the house list.
        await(2, backend);
        assertEquals("租房", ((TextView) left.getChildAt(1).findViewById(R.id.tv_active)).getText().toString());

        // Clicking row 1, 租房, is what marks it orange.
        left.performItemClick(left.getChildAt(1), 1, 1);
        assertEquals(ORANGE, colour(left, 1));
        assertEquals(GREY, colour(left, 0));

        a.findViewById(R.id.rlSelectNeighbourhood).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        Intent chosen = new Intent().putExtra("cityName", "杭州").putExtra("commName", "塔塔小区").putExtra("commID", "c2");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, chosen);
        // The community result sets off two more requests, for four in all since start.
        await(4, backend);
        assertEquals("塔塔小区", ((TextView) a.findViewById(R.id.tv_neighbourhood)).getText().toString());
        // Once a community is chosen, the mark returns to row 0, 出售, and 租房 goes grey.
        assertEquals(ORANGE, colour(left, 0));
        assertEquals(GREY, colour(left, 1));
    }

    @Test
    public void typesStandBesideTheHouses() throws Exception {
        backend.answer("realestate/app/estate/service/vendition/saleInfo", "{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":["
                + "{\"adrInfo\":\"1栋101\",\"saleType\":\"1\",\"rentalPrice\":\"2000\",\"area\":\"80\",\"cover\":\"\"}]}");
        Activity a = Robolectric.buildActivity(HouseShowingListActivity.class).setup().get();
        String shown = StartApp.await(a, "1栋101");
        // Labels are matched as whole indented lines, so a longer text that merely contains 租房
        // would not count.
        assertTrue(shown, shown.contains("  租房\n") && shown.contains("  1栋101\n"));
        View left = a.findViewById(R.id.leftView), right = a.findViewById(R.id.rightView);
        assertTrue(left.getHeight() > 0 && right.getHeight() > 0);
        int[] l = new int[2], r = new int[2];
        left.getLocationInWindow(l);
        right.getLocationInWindow(r);
        // A shared top edge, with the left list ending at or before the right list's left edge,
        // means the lists sit side by side rather than stacked.
        assertTrue(l[1] == r[1] && l[0] + left.getWidth() <= r[0]);

        // Height above zero shows the back control is laid out and can actually be seen.
        View back = a.findViewById(R.id.iv_title_back);
        assertTrue(back.getHeight() > 0);
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}

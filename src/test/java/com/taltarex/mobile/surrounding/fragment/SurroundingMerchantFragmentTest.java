/*
 * Follows the merchant list requests the nearby screen sends while the user opens a merchant,
 * picks a category and changes the sort. Each step waits for one more request to the list path and
 * inspects its query: the sort goes in orderBy, a picked category in industryConfigID, and picking
 * 全部 removes the category. The request count is cumulative across the test, so the steps must run
 * in this order.
 */
package com.taltarex.mobile.surrounding.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendStub;
import start.Backend;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.surrounding.activity.CommercialListActivity;
import com.taltarex.mobile.surrounding.activity.SurroundingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurroundingMerchantFragmentTest {
    /**
     * The same path is used both to answer and to count requests. Matching with endsWith lets a
     * longer recorded path still count.
     */
    private static final String LIST = "/merchant_api/app/merchant/service/merchant/taltarexApp/list";
    @Rule
    public Backend backend = new Backend();

    /** Waits until the backend has had the given number of merchant list requests. */
    private String awaitListQuery(int count) throws InterruptedException {
        // Up to 500 rounds of idling plus 10 ms sleeps, roughly five seconds, before the helper
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Counts every list request so far, not only new ones, so count is the running total
            // expected: 1 for the first load, 4 after the last pick.
            int n = 0;
            for (BackendStub.Request r : backend.requests()) {
                if (r.path.endsWith(LIST)) {
                    n++;
                }
            }
            if (n >= count) {
                // Returns the query of the latest list request, the one the step just taken
                // caused.
                return backend.last(LIST).query;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no request " + count);
    }

    /** Opens the category popup, waits for the categories and picks one. */
    private void pickCategory(SurroundingActivity screen, TextView classify, int position) throws InterruptedException {
        classify.performClick();
        PopupWindow popwin = shadowOf(screen.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popwin.getContentView().findViewById(R.id.gvClassify);
        // Categories come from a separate industry list request. Two entries means 全部 at position
        // 0 plus 餐饮 from the reply.
        until(() -> grid.getAdapter().getCount() >= 2);
        grid.performItemClick(null, position, position);
        // Picking a category must close the popup.
        assertTrue(!popwin.isShowing());
    }

    @Test
    public void merchantsOpenAndCategoryAndSortGoIntoTheRequest() throws Exception {
        backend.answer(LIST, "{\"errCode\":0,\"total\":1,\"pageEntity\":[{\"merID\":\"m1\",\"merchantName\":\"鲜果店\"}]}");
        backend.answer("/merchant_api/app/message/service/sysIndustryConfig/app/list",
                "{\"errCode\":0,\"total\":1,\"pageEntity\":[{\"industryConfigID\":\"i5\",\"industryName\":\"餐饮\"}]}");
        SurroundingActivity screen = Robolectric.buildActivity(SurroundingActivity.class).setup().get();
        String query = awaitListQuery(1);
        // The first load sends orderBy=1. Tapping 最热 later changes it to 2.
        assertTrue(query, query.contains("orderBy=1"));
        ListView list = (ListView) screen.findViewById(R.id.pullListView);
        until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Rows are read from the adapter past the header views, because a ListView with headers
        // counts them first in its wrapped adapter.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommercialListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("m1", opened.getStringExtra("merID"));

        TextView classify = (TextView) screen.findViewById(R.id.tvClassify);
        pickCategory(screen, classify, 1);
        query = awaitListQuery(2);
        assertTrue(query, query.contains("industryConfigID=i5"));
        assertEquals("餐饮", classify.getText().toString());

        screen.findViewById(R.id.tvHottest).performClick();
        query = awaitListQuery(3);
        // Changing the sort keeps the chosen category in the query.
        assertTrue(query, query.contains("orderBy=2") && query.contains("industryConfigID=i5"));

        pickCategory(screen, classify, 0); // 全部 drops the filter
        query = awaitListQuery(4);
        // The whole query is searched for i5, so the id must be absent from every parameter.
        assertTrue(query, !query.contains("i5"));
        assertEquals("全部", classify.getText().toString());
    }
}

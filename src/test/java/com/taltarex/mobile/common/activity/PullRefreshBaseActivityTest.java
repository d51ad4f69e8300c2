/*
 * Drives the paging of PullRefreshBaseActivity through a subclass that records each requested page
 * number and keeps its rows in a list. answer() feeds a result into handleAfterRequest as if a
 * request had returned, with null data standing for a failed network. next() sets the request
 * mode, shows progress and asks for the current pageNo. The tests expect the page counter to
 * advance only after a successful page and to go back to 1 on refresh.
 */
package com.taltarex.mobile.common.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.brinozo.android.adapter.FatherAdapter;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.EmptyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshBaseActivityTest {

    /**
     * The class is static so that Robolectric can construct the activity without an outer test
     * instance.
     */
    public static class Screen extends PullRefreshBaseActivity {
        final List<Integer> asked = new ArrayList<>();
        final List<String> rows = new ArrayList<>();
        PullToRefreshListView list;
        EmptyLayout empty;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // Built before super.onCreate, so getEmptyLayout never returns null, even while the
            // base class is still creating.
            list = new PullToRefreshListView(this);
            empty = new EmptyLayout(this);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void requestWhenPullRefresh() {
            // Records pageNo at the moment of each request; this is the only way the tests observe
            // the page counter.
            asked.add(pageNo);
        }

        @Override
        protected List getData() {
            return rows;
        }

        @Override
        protected int getDataCount() {
            return rows.size();
        }

        @Override
        protected EmptyLayout getEmptyLayout() {
            return empty;
        }

        void answer(boolean hasNet, int total, String... page) {
            // When hasNet is false, no page list is passed, which is how a failed request is
            // modelled.
            handleAfterRequest(hasNet, total, hasNet ? Arrays.asList(page) : null, list, (FatherAdapter) null);
        }

        void next(int mode) {
            currentReqMode = mode;
            showProgress();
            requestWhenPullRefresh();
        }
    }

    /** Load-more asks the next page and appends; a failed page is asked again; refresh starts over. */
    @Test
    public void pagesAdvanceRetryAndRestart() {
        Screen s = Robolectric.setupActivity(Screen.class);
        s.answer(true, 3, "a", "b");
        s.next(s.REQ_MODE_LOAD_MORE);
        s.answer(false, 0);
        s.next(s.REQ_MODE_LOAD_MORE);
        s.answer(true, 3, "c");
        assertEquals(Arrays.asList("a", "b", "c"), s.rows);
        s.next(s.REQ_MODE_REFRESH);
        s.answer(true, 1, "z");
        // The first 1 is the request made while the activity is set up. The first load-more asks
        // for 2. The failure leaves the counter at 2, so the retry asks for 2 again. Refresh asks
        // for 1 and replaces the rows with z.
        assertEquals(Arrays.asList(1, 2, 2, 1), s.asked);
        assertEquals(Arrays.asList("z"), s.rows);
    }

    /** A load-more that fails can be tapped again. */
    @Test
    public void failedLoadMoreCanBeTriedAgain() {
        Screen s = Robolectric.setupActivity(Screen.class);
        // Wires the list and empty layout into the base class so that a footer click reaches its
        // load-more handling; the third argument is null.
        s.setXListViewAndEmptyLayoutListener(s.list, s.empty, null);
        s.answer(true, 3, "a", "b");
        // The footer is the adapter's last item. The same view object is clicked before and after
        // the failure, so it must still respond after a failed page, which gives 1 (setup), then
        // 2, then 2.
        View footer = s.list.getAdapter().getView(s.list.getAdapter().getCount() - 1, null, s.list);
        footer.performClick();
        s.answer(false, 0);
        footer.performClick();
        assertEquals(Arrays.asList(1, 2, 2), s.asked);
    }
}

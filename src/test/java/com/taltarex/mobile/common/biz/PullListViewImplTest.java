/*
 * Checks the page numbers that PullListViewImpl passes to requestList when setRefreshAndLoad is
 * called with refresh true or false. Screen records every requested page, and Adapter is an empty
 * stub. As a result, the outcome depends only on the refresh flag and the order of calls.
 */
package com.taltarex.mobile.common.biz;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinozo.android.adapter.FatherAdapter;
import com.markupartist.android.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullListViewImplTest {

    /**
     * The class is static so that Robolectric can create the activity without an outer instance.
     */
    public static class Screen extends PullListViewImpl<String> {
        final List<Integer> asked = new ArrayList<>();

        @Override
        protected void requestList(int flags, int pageNo) {
            asked.add(pageNo);
        }
    }

    /**
     * A minimal FatherAdapter with no rows and null items and views; setList ignores its argument
     * and returns the adapter itself.
     */
    static class Adapter extends FatherAdapter<List<String>> {
        public int getCount() { return 0; }
        public Object getItem(int position) { return null; }
        public long getItemId(int position) { return position; }
        public View getView(int position, View convertView, ViewGroup parent) { return null; }
        public BaseAdapter setList(List<List<String>> list) { return this; }
    }

    /** Each load-more asks the page after the last one; refresh asks the first. */
    @Test
    public void loadMoreAsksEachNextPage() {
        Screen s = Robolectric.setupActivity(Screen.class);
        PullToRefreshListView list = new PullToRefreshListView(s);
        s.setRefreshAndLoad(true, list, new Adapter());
        s.setRefreshAndLoad(false, list, new Adapter());
        s.setRefreshAndLoad(false, list, new Adapter());
        // Trace: refresh asks for 1, then each load-more asks for one above the last, giving 2 and
        // then 3.
        assertEquals(Arrays.asList(1, 2, 3), s.asked);
    }

    /** After a refresh, load-more asks page 2 again. */
    @Test
    public void loadMoreAfterRefreshAsksSecondPage() {
        Screen s = Robolectric.setupActivity(Screen.class);
        PullToRefreshListView list = new PullToRefreshListView(s);
        // A load-more with no earlier request already asks for 2, so the counter starts at page 1.
        // Refresh then asks for 1, and the next load-more asks for 2 again.
        s.setRefreshAndLoad(false, list, new Adapter());
        s.setRefreshAndLoad(true, list, new Adapter());
        s.setRefreshAndLoad(false, list, new Adapter());
        assertEquals(Arrays.asList(2, 1, 2), s.asked);
    }
}

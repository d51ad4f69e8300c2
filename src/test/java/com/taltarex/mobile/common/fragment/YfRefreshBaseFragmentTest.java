/*
 * Checks loadMore of YfRefreshBaseFragment with a two-row adapter. load() is expected to run when
 * the row count fills the given page size and mLoadingLock is clear, and the lock is expected to
 * block a repeat. Page only counts calls to load, and refresh does nothing.
 */
package com.taltarex.mobile.common.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.taltarex.mobile.common.adapter.SimpleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class YfRefreshBaseFragmentTest {

    static class Page extends YfRefreshBaseFragment {
        int loads;

        @Override
        protected void refresh() {
        }

        @Override
        protected void load() {
            loads++;
        }
    }

    /** Reaching the end loads once until the lock is released, and not at all after a short page. */
    @Test
    public void loadsOnceAfterAFullPage() {
        SimpleAdapter<String> full = new SimpleAdapter<String>(Arrays.asList("a", "b")) {
            @Override
            public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        Page page = new Page();
        // Two rows against a size of 2 is a full page, so load runs and the lock is set. The
        // identical second call is blocked, so loads stays at 1.
        page.loadMore(full, 2);
        page.loadMore(full, 2);
        assertEquals(1, page.loads);
        // Clearing the lock by hand stands in for the end of a load.
        page.mLoadingLock = false;
        // Two rows against a size of 3 is a short page, so no load follows even though the lock is
        // clear.
        page.loadMore(full, 3);
        assertEquals(1, page.loads);
    }
}

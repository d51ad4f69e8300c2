/*
 * Checks two kinds of row created by SimpleAdapter. With an empty list, position 0 yields a holder
 * whose tvNoBill view shows the no-data text. After addFooter, the same position reports
 * MODE_FOOTER_VIEW and its holder shows the footer text in tv_footer. onBindDataViewHolder is left
 * empty because only view creation is exercised.
 */
package com.taltarex.mobile.common.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinozo.android.view.recyclerView.YfListMode;
import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleAdapterTest {

    /** An empty list shows the no-data row; a footer row shows its text. */
    @Test
    public void emptyRowAndFooterText() {
        SimpleAdapter<String> adapter = new SimpleAdapter<String>(new ArrayList<String>()) {
            @Override
            public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        FrameLayout parent = new FrameLayout(Robolectric.setupActivity(Activity.class));
        // The view type is asked for position 0 rather than hard-coded, so the test uses whatever
        // type the adapter picks for an empty list.
        RecyclerView.ViewHolder empty = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        assertEquals("暂无信息！", ((TextView) empty.itemView.findViewById(R.id.tvNoBill)).getText().toString());
        adapter.addFooter("加载中...");
        // Adding a footer changes position 0 of the still-empty list from the no-data type to the
        // footer type.
        assertEquals(YfListMode.MODE_FOOTER_VIEW, adapter.getItemViewType(0));
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, YfListMode.MODE_FOOTER_VIEW);
        assertEquals("加载中...", ((TextView) footer.itemView.findViewById(R.id.tv_footer)).getText().toString());
    }
}

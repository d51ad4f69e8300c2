package com.brinozo.android.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that lays its rows out as a vertical list unless the layout names a layout
 * manager, and can ask for more rows when scrolled to the end.
 */
public class YfListRecyclerView extends RecyclerView {

    public YfListRecyclerView(Context context) {
        this(context, null);
    }

    public YfListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /** Calls listener.loadMore() each time a scroll shows the last row. */
    public void enableAutoLoadMore(final YfListInterface.YfLoadMoreListener listener) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                if (dy > 0 && getAdapter() != null
                        && manager.findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
                    listener.loadMore();
                }
            }
        });
    }
}

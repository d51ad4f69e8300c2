package com.brinozo.android.view.recyclerView;

/**
 * Callbacks of YfListRecyclerView.
 */
public interface YfListInterface {

    /** Called when the list is scrolled to its last row. */
    interface YfLoadMoreListener {
        void loadMore();
    }
}

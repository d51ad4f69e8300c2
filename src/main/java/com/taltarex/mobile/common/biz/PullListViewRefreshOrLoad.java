/*
 * Contract for pull-to-refresh list screens: attach gesture handling, refresh, load more, then
 * stop the indicators.
 */
package com.taltarex.mobile.common.biz;

import android.os.Handler;

import com.markupartist.android.widget.PullToRefreshListView;

public interface PullListViewRefreshOrLoad {
    void refresh();

    void loadMore();

    void onLoad(PullToRefreshListView lvList);
    void pullListView(PullToRefreshListView lvList,Handler mHandler);
}

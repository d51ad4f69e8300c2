/*
 * Base activity for unpaged pull-to-refresh lists. pullListView makes a pull or load-more gesture
 * wait two seconds on the given Handler, then call refresh or loadMore, which every subclass must
 * implement. onLoad stops both indicators and stamps the refresh time.
 */
package com.taltarex.mobile.common.biz;

import android.os.Handler;

import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;

import java.util.Date;

public abstract class PullListViewResponse extends TaltaRexBaseActivity {

    protected void pullListView(PullToRefreshListView lvList, final Handler mHandler) {
        lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * 刷新，重新查询第一页数据
     */
    protected abstract void refresh();

    /**
     * 加载，查询数据
     */
    protected abstract void loadMore();

    /**
     * Stops both indicators whichever gesture ran, so it can follow either refresh or loadMore.
     * The time label uses the device locale's date format.
     */
    protected void onLoad(PullToRefreshListView lvList) {
        lvList.stopRefresh();
        lvList.stopLoadMore();
        lvList.setRefreshTime(new Date().toLocaleString());
    }
}

/*
 * Base activity for paged pull-to-refresh lists. A pull gesture waits two seconds on a Handler and
 * then calls refresh or loadMore, both of which are no-ops here and left for subclasses.
 * setRefreshAndLoad records the mode and page, runs the requestList and listData hooks, stops the
 * indicators and refreshes the adapter. updateListView merges a fetched page into the shown list,
 * clearing it on refresh and appending on load-more, and switches load-more on or off.
 */
package com.taltarex.mobile.common.biz;

import android.os.Handler;

import com.brinozo.android.adapter.FatherAdapter;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.constants.Constant;

import java.util.Date;
import java.util.List;

public abstract class PullListViewImpl<T> extends TaltaRexBaseActivity implements PullListViewRefreshOrLoad {

    /**
     * 分页时查询分页条数
     */
    protected final int pageSize = 8;
    /**
     * Page counter used only by load-more. Refresh always asks for page 1 and resets this counter
     * to its default.
     */
    private int pageNo = Constant.PAGE_NO_DEFAULT;

    /**
     * 1 while the last request was a refresh, 0 for load-more. updateListView reads it to decide
     * whether to clear the shown list first.
     */
    private int flags = 1;

    protected void setRefreshAndLoad(Boolean isRefresh, PullToRefreshListView pullToRefreshListView, FatherAdapter fatherAdapter) {
        if (isRefresh) {
            flags = 1;
            pageNo = Constant.PAGE_NO_DEFAULT;
            request(flags, Constant.PAGE_NO_DEFAULT, pullToRefreshListView, fatherAdapter);
        } else {
            flags = 0;
            // Incremented before the request, so the first load-more after a refresh asks for the
            // page after the default. The counter is not rolled back if that page comes back
            // empty.
            pageNo = pageNo + 1;
            request(flags, pageNo, pullToRefreshListView, fatherAdapter);
        }
    }

    private void request(int flags, int pageNo, PullToRefreshListView pullToRefreshListView, FatherAdapter
            fatherAdapter) {
        requestList(flags, pageNo);
        // The indicators stop as soon as requestList returns. The adapter is then given
        // listData(), which is null unless a subclass overrides it.
        this.onLoad(pullToRefreshListView);
        fatherAdapter.setList(listData());
        fatherAdapter.notifyDataSetChanged();
    }

    protected void updateListView(List<List<T>> list, List<List<T>> mRefreshList, PullToRefreshListView
            pullToRefreshListView, FatherAdapter fatherAdapter) {
        // A null page disables load-more, and on refresh it also empties the shown list.
        if (list == null) {
            pullToRefreshListView.setPullLoadEnable(false);
            if (flags == 1) {
                mRefreshList.clear();
                fatherAdapter.setList(mRefreshList);
                fatherAdapter.notifyDataSetChanged();
            }
        }
        if (mRefreshList != null && list != null) {
            // An empty page keeps the shown rows and disables load-more. A non-empty page
            // re-enables it even when shorter than pageSize: a refresh returning 3 rows clears the
            // list and shows those 3, and a later load-more returning 0 rows leaves the 3 and
            // stops further loads.
            if (list.size() == 0) {
                fatherAdapter.setList(mRefreshList);
                fatherAdapter.notifyDataSetChanged();
                pullToRefreshListView.setPullLoadEnable(false);
            } else {
                if (flags == 1) {
                    mRefreshList.clear();
                }
                pullToRefreshListView.setPullLoadEnable(true);
                mRefreshList.addAll(list);
                fatherAdapter.setList(mRefreshList);
                fatherAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void requestList(int flags, final int pageNo) {
    }

    protected List<List<T>> listData() {
        return null;
    }


    @Override
    public void pullListView(PullToRefreshListView lvList, final Handler mHandler) {
        lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The two-second delay runs through mHandler. refresh and loadMore are empty here,
                // so nothing loads unless a subclass overrides them.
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
    @Override
    public void refresh() {

    }

    /**
     * 加载，查询数据
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onLoad(PullToRefreshListView lvList) {
        lvList.stopRefresh();
        lvList.stopLoadMore();
        lvList.setRefreshTime(new Date().toLocaleString());
    }

}

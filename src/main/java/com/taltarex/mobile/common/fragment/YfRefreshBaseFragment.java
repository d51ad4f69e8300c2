package com.taltarex.mobile.common.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.brinozo.android.view.recyclerView.YfListAdapter;
import com.brinozo.taltarex.mobile.R;

/**
 * 下拉刷新（R.id.swipe_ly）、滑到底加载下一页的列表页
 */
public abstract class YfRefreshBaseFragment extends TaltaRexBaseFragment {

	protected SwipeRefreshLayout mSwipeLayout;

	/**
	 * true while a page is loading, so reaching the end again starts no second load. load()
	 * releases it.
	 */
	protected boolean mLoadingLock = false;

	protected void initSwipeLayout(View view) {
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_ly);
		mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
				mSwipeLayout.setRefreshing(false);
			}
		});
	}

	/**
	 * Loads the next page, unless one is loading or the list holds fewer than size rows (the
	 * last page has come).
	 */
	protected void loadMore(YfListAdapter adapter, int size) {
		if (mLoadingLock || adapter.getItemCount() < size) {
			return;
		}
		mLoadingLock = true;
		load();
	}

	/** 重新加载第一页 */
	protected abstract void refresh();

	/** 加载下一页 */
	protected abstract void load();
}

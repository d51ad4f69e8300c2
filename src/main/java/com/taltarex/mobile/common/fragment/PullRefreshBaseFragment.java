/*
 * Runs a paged pull-to-refresh list for subclass fragments, which supply the request, the backing
 * list, its count and the empty-state layout. Each trigger sets currentReqMode first: the first
 * onCreate, a pull-down, a load-more or a tap on the empty layout. showProgress then adjusts
 * pageNo and the loading state, and requestWhenPullRefresh fetches. The subclass passes the result
 * to handleAfterRequest, which ends the loading state and merges the page into the list.
 * currentReqMode stays set until the next trigger, so both halves see the same mode.
 */
package com.taltarex.mobile.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brinozo.android.adapter.FatherAdapter;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.constants.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 下拉刷新列表类（包含了带状态的加载数据，下拉刷新，上滑加载）
 */
public abstract class PullRefreshBaseFragment extends TaltaRexBaseFragment {

	protected int pageSize = 8;
	protected int pageNo = Constant.PAGE_NO_DEFAULT;

	// 查询模式
	protected final int REQ_MODE_LOAD_MORE = 0;
	protected final int REQ_MODE_REFRESH = 1;
	protected final int REQ_MODE_INIT = 2;
	/**
	 * Starts as INIT, so the request made in onCreate loads the first page with a full-screen
	 * loading state.
	 */
	protected int currentReqMode = REQ_MODE_INIT;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showProgress();
		requestWhenPullRefresh();
	}



	/**
	 * 刷新后的回调处理
	 */
	protected void handleAfterRequest(boolean isConnectedNet, int recordCount,
									  List contentList, PullToRefreshListView xlistView,
									  FatherAdapter adapter) {

		dismissProgress();

		// When offline, this rolls back the page a load-more advanced, for example from P+1 back
		// to P, so the next attempt asks for the same page. pageNo never drops below the default.
		if (!isConnectedNet){
			// 判断数据类型
			if (currentReqMode == REQ_MODE_LOAD_MORE) {

				if (pageNo > Constant.PAGE_NO_DEFAULT) {
					pageNo--;
				}
				if (xlistView != null) {
					xlistView.stopLoadMore();
				}
			} else if (currentReqMode == REQ_MODE_REFRESH && xlistView != null) {
				xlistView.stopRefresh();
			}
			// 网络错误
			setEmptyLayoutErrorType(EmptyLayout.NETWORK_ERROR);
			return;
		}
		if (contentList != null) {
			updateListView(contentList, recordCount, xlistView, adapter);
		}
	}

	/**
	 * 滚动加载 重新加载
	 */
	protected void setXListViewAndEmptyLayoutListener(final PullToRefreshListView xlistView,
													  EmptyLayout mEmptyLayout, FatherAdapter adapter) {

		// Loading more stays off until updateListView finds fewer rows than recordCount.
		xlistView.setPullLoadEnable(false);
		xlistView.setAdapter(adapter);

		xlistView.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {

				currentReqMode = REQ_MODE_REFRESH;
				showProgress();
				requestWhenPullRefresh();
			}

			@Override
			public void onLoadMore() {

				currentReqMode = REQ_MODE_LOAD_MORE;
				showProgress();
				requestWhenPullRefresh();
			}
		});

		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clearing before the INIT request makes hasData false, so showProgress shows the
				// loading layout instead of a dialog.
				if (getData() != null && getData().size() > 0) {
					getData().clear();
				}

				currentReqMode = REQ_MODE_INIT;

				showProgress();
				requestWhenPullRefresh();
			}
		});

	}

	/**
	 * 刷新前的回调处理
	 */
	protected void showProgress() {

		// 判断数据类型
		if (currentReqMode == REQ_MODE_LOAD_MORE) {

			// 上滑加载
			pageNo++;
		} else if (currentReqMode == REQ_MODE_REFRESH) {

			// 下拉刷新
			pageNo = Constant.PAGE_NO_DEFAULT;
		} else if (currentReqMode == REQ_MODE_INIT) {

			// 直接推出，返回后加载
			pageNo = Constant.PAGE_NO_DEFAULT;
			// Rows already on screen stay visible under a dialog; with no rows, the empty layout
			// shows loading instead.
			if (hasData()) {
				this.setEmptyLayoutErrorType(EmptyLayout.HIDE_LAYOUT);
				showDialog();
			} else {

				// 加载中
				this.setEmptyLayoutErrorType(EmptyLayout.NETWORK_LOADING);
			}
		}
	}

	/**
	 * 刷新后的回调处理
	 */
	protected void dismissProgress() {

		// This runs before the new page is merged, so hasData still reflects the old rows and
		// picks the closer that matches what showProgress opened.
		if (currentReqMode == REQ_MODE_INIT) {
			if (hasData()) {
				closeDialog();
			} else {
				this.dismissEmptyLayout();

			}
		}

	}

	/**
	 * 更新列表数据
	 */
	@SuppressWarnings("unchecked")
	private void updateListView(List contentList, int recordCount,
			PullToRefreshListView xlistView, FatherAdapter adapter) {
		if (xlistView == null || adapter == null) {
			return;
		}


		List refreshList = getData();

		// If the subclass has no list, the page goes into a new local list, which is then handed
		// to the adapter.
		if (getData() == null) {
			refreshList = new ArrayList();
		}
		// 判断数据类型
		if (currentReqMode == REQ_MODE_REFRESH) {
			// 下拉刷新的主要显示设置
			xlistView.stopRefresh();
			refreshList.clear();

		} else if (currentReqMode == REQ_MODE_INIT) {
			// 直接推出的主要显示设置
			refreshList.clear();
		} else {
			// 上滑加载的主要显示设置
			xlistView.stopLoadMore();
		}

		// 判断返回的数据是否正确
		if (contentList == null || contentList.size() == 0) {
			// An empty load-more keeps the rows already shown; only refresh or init show the
			// no-data layout.
			if (currentReqMode == REQ_MODE_REFRESH || currentReqMode == REQ_MODE_INIT) {
				// 没有数据
				this.setEmptyLayoutErrorType(EmptyLayout.NODATA);
			}
			xlistView.setPullLoadEnable(false);
		}else {
			refreshList.addAll(contentList);
		}

		// Example: with recordCount 20 and pages of 8, the list holds 8, then 16, then 20 rows.
		// The first two counts enable load-more, and reaching 20 turns it off.
		int listSize = getDataCount();
		// 判断是否有下一页
		if (listSize >= recordCount) {

			if (currentReqMode == REQ_MODE_LOAD_MORE) {
				xlistView.setPullLoadEnable(false);
			} else {
				xlistView.setHideFooter();
			}
		} else {
			// 还有下一页
			xlistView.setPullLoadEnable(true);
		}

		if (adapter != null) {
			adapter.setList(refreshList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 是否有列表数据
	 * 
	 * @return
	 */
	private boolean hasData() {
		return (getData() != null && getData().size() > 0);
	}

	private void setEmptyLayoutErrorType(int errorType) {

		if (this.getEmptyLayout() != null) {
			this.getEmptyLayout().setErrorType(errorType);
		}

	}

	private void dismissEmptyLayout() {
		if (this.getEmptyLayout() != null) {
			this.getEmptyLayout().dismiss();
		}
	}

	protected abstract void requestWhenPullRefresh();

	protected abstract EmptyLayout getEmptyLayout();

	protected abstract int getDataCount();

	protected abstract List getData();
}

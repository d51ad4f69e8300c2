/*
 * Drives paged loading for list screens with pull-to-refresh and load-more. Each request follows
 * one order: set currentReqMode, call showProgress, which moves pageNo for that mode and shows a
 * loading state, then call requestWhenPullRefresh, which the subclass implements to start the
 * fetch. The subclass passes the answer to handleAfterRequest. That method hides the loading state
 * and either shows an error and undoes the page step, or merges the rows through updateListView.
 * The subclass supplies the backing list, its count and the empty layout through the abstract
 * getters.
 */
package com.taltarex.mobile.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.DialogHelper;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.constants.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本的分页界面通用抽象方法(下拉刷新，上拉加载)
 */
public abstract class PullRefreshBaseActivity extends TaltaRexBaseActivity {


    protected int pageSize = 10;//每页的记录条数（默认是10）
    protected int pageNo = Constant.PAGE_NO_DEFAULT; //页码

    protected final int REQ_MODE_LOAD_MORE = 0;//上拉加载
    protected final int REQ_MODE_REFRESH = 1;//下拉刷新
    protected final int REQ_MODE_INIT = 2;//初始化
    protected int currentReqMode = REQ_MODE_INIT;//默认为初始化
    private String emptyMsg = "";
    private int emptyImg = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The first request runs inside super.onCreate, so requestWhenPullRefresh and
        // getEmptyLayout run before any subclass code that follows its own super.onCreate call.
        super.onCreate(savedInstanceState);
        showProgress(); //开启pd
        requestWhenPullRefresh(); //请求数据
    }

    /**
     * 设置无数据时提示文字和图片
     */
    protected void setNoDataInfo(String emptyMsg, int emptyImg) {
        this.emptyMsg = emptyMsg;
        this.emptyImg = emptyImg;
    }

    /**
     * 重置pageNo
     */
    protected void resetPageToDefault() {
        currentReqMode = REQ_MODE_INIT;
        pageSize = 10;
        pageNo = Constant.PAGE_NO_DEFAULT;
    }

    /**
     * 删除后设置pageSize
     */
    protected void setPageAfterDel() {
        // With pageSize 10 and pageNo 3, the next request asks for 30 rows starting from the
        // default page.
        pageSize = pageSize * pageNo;
        pageNo = Constant.PAGE_NO_DEFAULT;
    }

    /**
     * 请求后根据重新加载数据
     *
     * @param errCode      错误码
     * @param hasNet       是否有网
     * @param total        刷新后数据总量
     * @param data         刷新后的集合
     * @param pullListView
     * @param adapter      列表的适配器
     */
    protected void handleAfterRequest(int errCode, boolean hasNet, int total, List data, PullToRefreshListView pullListView, FatherAdapter adapter) {
        dismissProgress();//关闭pd
        // Codes are compared as text. The overload below passes -1, which matches neither 100001
        // nor 99, so there only the network state and a null list count as failures.
        if (!hasNet || "100001".equals(errCode + "") || data == null) {
            stopPullListView(pullListView);
            recoverPageNo();//恢复页码
            setEmptyLayoutErrorType(EmptyLayout.NETWORK_ERROR);//显示网络错误状态(断网错误)
        } else {
            if ("99".equals(errCode + "")) {
                stopPullListView(pullListView);
                recoverPageNo();//恢复页码
                setEmptyLayoutErrorType(EmptyLayout.ERROR);//设置错误状态
            } else {
                updateListView(data, total, pullListView, adapter);//更新适配器,加载数据
            }
        }
    }

    private void stopPullListView(PullToRefreshListView pullListView) {
        // A failed initial load has no pull gesture to stop.
        if (currentReqMode == REQ_MODE_REFRESH) {
            pullListView.stopRefresh();
        } else if (currentReqMode == REQ_MODE_LOAD_MORE) {
            pullListView.stopLoadMore();
        }
    }

    /**
     * 恢复页码(比如请求失败时)
     */
    private void recoverPageNo() {
        // Undoes the pageNo++ that showProgress made for this load-more, so the next pull asks for
        // the same page again; refresh and init already reset to the default.
        if (currentReqMode == REQ_MODE_LOAD_MORE && pageNo > Constant.PAGE_NO_DEFAULT) {
            pageNo--;
        }
    }

    /**
     * 请求后根据重新加载数据
     *
     * @param hasNet
     * @param total        刷新后数据总量
     * @param data         刷新后的集合
     * @param pullListView
     * @param adapter      列表的适配器
     */
    protected void handleAfterRequest(boolean hasNet, int total, List data, PullToRefreshListView pullListView, FatherAdapter adapter) {
        handleAfterRequest(-1, hasNet, total, data, pullListView, adapter);
    }

    /**
     * 设置listview和emptyLayout的监听
     *
     * @param pullListView
     * @param emptyLayout
     * @param adapter
     */
    protected void setXListViewAndEmptyLayoutListener(PullToRefreshListView pullListView, EmptyLayout emptyLayout, FatherAdapter adapter) {
        // Load-more starts off; updateListView turns it on once fewer rows are held than the
        // reported total.
        pullListView.setPullLoadEnable(false);
        pullListView.setAdapter(adapter);
        pullListView.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The mode must be set before showProgress, which moves pageNo according to it.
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
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list first makes hasData false, so showProgress shows the empty
                // layout's loading state rather than the dialog.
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
     * 显示加载框
     */
    protected void showProgress() {
        // Only the initial mode shows an indicator: a dialog over existing rows, otherwise the
        // empty layout's loading state. Refresh and load-more only move pageNo here.
        if (currentReqMode == REQ_MODE_LOAD_MORE) {
            pageNo++;
        } else if (currentReqMode == REQ_MODE_REFRESH) {
            pageNo = Constant.PAGE_NO_DEFAULT;
        } else if (currentReqMode == REQ_MODE_INIT) {
            pageNo = Constant.PAGE_NO_DEFAULT;
            if (hasData()) {
                setEmptyLayoutErrorType(EmptyLayout.HIDE_LAYOUT);
                showDialog(this);//开启加载框
            } else {
                setEmptyLayoutErrorType(EmptyLayout.NETWORK_LOADING);
            }
        }
    }

    /**
     * dismiss加载框
     */
    protected void dismissProgress() {
        // Mirrors showProgress; handleAfterRequest calls this before updateListView changes the
        // list, so hasData sees the list as it was before this response.
        if (currentReqMode == REQ_MODE_INIT) {
            if (hasData()) {
                DialogHelper.closeDialog(dialog);
            } else {
                dismissEmptyLayout();
            }
        }
    }


    /**
     * 更新适配器
     *
     * @param list         适配器中的数据集合
     * @param total        总数(累计）
     * @param pullListView 可滑动的列表
     * @param adapter      适配器
     */
    private void updateListView(List list, int total, PullToRefreshListView pullListView, FatherAdapter adapter) {
        List refreshList = getData();
        // A list made here reaches only the adapter, not whatever getData reads.
        if (getData() == null) {
            refreshList = new ArrayList();
        }
        if (currentReqMode == REQ_MODE_REFRESH) {
            pullListView.stopRefresh();
            refreshList.clear();
        } else if (currentReqMode == REQ_MODE_INIT) {
            refreshList.clear();
        } else {
            pullListView.stopLoadMore();
        }

        // An empty page during refresh or init shows the no-data state, with the custom image and
        // message when they are set; an empty load-more page just ends paging.
        if (list == null || list.size() == 0) {
            if (currentReqMode == REQ_MODE_REFRESH || currentReqMode == REQ_MODE_INIT) {
                setEmptyLayoutErrorType(EmptyLayout.NODATA);
                if (getEmptyLayout() != null) {
                    if (emptyImg != 0) {
                        getEmptyLayout().setErrorImage(emptyImg);
                    }
                    if (!TextUtils.isEmpty(emptyMsg)) {
                        getEmptyLayout().setErrorMessage(emptyMsg);
                    }
                }
            }
            pullListView.setPullLoadEnable(false);
        } else {
            refreshList.addAll(list);
        }

        int count = getDataCount();
        // Example: with total 25, if getDataCount reports 10 and then 20, load-more stays on, and
        // at 25 it turns off. Outside load-more the footer is hidden instead.
        if (count >= total) {
            if (currentReqMode == REQ_MODE_LOAD_MORE) {
                pullListView.setPullLoadEnable(false);
            } else {
                pullListView.setHideFooter();
            }
        } else {
            pullListView.setPullLoadEnable(true);//能够加载更多
        }

        if (adapter != null) {
            adapter.setList(refreshList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否有数据
     *
     * @return true 有数据
     */
    private boolean hasData() {
        // Null and empty lists both count as no data.
        if (getData() != null && getData().size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 设置ErrorType
     *
     * @param errorType
     */
    private void setEmptyLayoutErrorType(int errorType) {
        if (getEmptyLayout() != null) {
            getEmptyLayout().setErrorType(errorType);
        }
    }


    /**
     * dismiss布局
     */
    private void dismissEmptyLayout() {
        if (getEmptyLayout() != null) {
            getEmptyLayout().dismiss();
        }
    }

    /**
     * 下拉刷新的时候的新请求
     */
    protected abstract void requestWhenPullRefresh();

    /**
     * @return 原始数据
     */
    protected abstract List getData();

    /**
     * @return 数据累计的数量
     */
    protected abstract int getDataCount();

    /**
     * @return 数据空的情况下布局
     */
    protected abstract EmptyLayout getEmptyLayout();

}

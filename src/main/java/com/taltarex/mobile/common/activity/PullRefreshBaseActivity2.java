/*
 * Drives a paged list shown in a PullToRefreshListView, with an EmptyLayout as placeholder. Each
 * request keeps one order: set currentReqMode, call showProgress to move pageNo and show a dialog
 * or loading layout, then call requestWhenPullRefresh. The subclass's response code must then call
 * handleAfterRequest, which clears the progress and then either rolls pageNo back and shows an
 * error, or merges the rows into the list from getData. Here onCreate sends the first request only
 * when isDelayRequest() returns true.
 */
package com.taltarex.mobile.common.activity;

import android.os.Bundle;
import android.view.View;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.DialogHelper;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.constants.Constant;

import java.util.ArrayList;
import java.util.List;

public abstract class PullRefreshBaseActivity2 extends TaltaRexBaseActivity {
    protected int pageSize = 10;
    protected int pageNo = Constant.PAGE_NO_DEFAULT;
	protected boolean isDelayRequest;
	protected final int REQ_MODE_LOAD_MORE = 0;
	protected final int REQ_MODE_REFRESH = 1;
	protected final int REQ_MODE_INIT = 2;
	protected int currentReqMode = REQ_MODE_INIT;//0:加载更多,1:刷新列表,2:初始化
	protected abstract boolean isDelayRequest();
	protected abstract EmptyLayout getEmptyLayout();
	protected abstract List getData(); 
	protected abstract int getDataCount();
	/**
	 * 请求服务器，注意此方法里只能请求服务器，而不能涉及更新UI操作
	 */
	protected abstract void requestWhenPullRefresh();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first load runs in INIT mode, so showProgress resets pageNo before the request goes
		// out.
		if(isDelayRequest()){
			showProgress();
			requestWhenPullRefresh();
		}
	}
	/**
	 * 恢复默认，比如在删除、收藏/取消收藏等操作之后，当然具体情况要具体分析
	 */
	protected void resetPageToDefault(){
		currentReqMode = REQ_MODE_INIT;
		pageSize = 10;
        pageNo = Constant.PAGE_NO_DEFAULT;
	}
	/**
	 * 在删除之后，保持当前加载过的数据条数
	 */
	protected void setPageAfterDel() {
		// One page is widened to cover every row loaded so far, so a single request reloads them
		// all; with pageSize 10 and pageNo 3, pageSize becomes 30 until resetPageToDefault.
		pageSize *= pageNo;
		pageNo = Constant.PAGE_NO_DEFAULT;
	}
	protected void handleAfterRequest(int status,boolean hasNet,int total,List dataList,PullToRefreshListView xListView,FatherAdapter adapter){
		// Runs before the outcome is checked, so the INIT progress is cleared in every case;
		// hasData still sees the rows from before this response, which matches the choice
		// showProgress made.
		dismissProgress();
		// status is compared as text; the overload's -1 matches neither code, so there only hasNet
		// and a null dataList mean failure.
		if(!hasNet || "100001".equals(""+status) || dataList == null){ 
			recoverPageNo();
			stopXListView(xListView);
			setEmptyLayoutErrorType(EmptyLayout.NETWORK_ERROR);
		}else if("99".equals(""+status)){//校验成功，但是va key校验失败
			recoverPageNo();
			stopXListView(xListView);
			setEmptyLayoutErrorType(EmptyLayout.ERROR);
		}else{
			updateListView(dataList,total,xListView,adapter);
		}
	}
	private void stopXListView(PullToRefreshListView xListView){
		if(currentReqMode == REQ_MODE_REFRESH){
			xListView.stopRefresh();
		}else if(currentReqMode == REQ_MODE_LOAD_MORE){
			xListView.stopLoadMore();
		}
	}
	private void recoverPageNo(){
		// Undoes the increment from showProgress after a failed load-more, so the same page is
		// asked for again; the guard keeps pageNo at or above the default.
		if(currentReqMode==REQ_MODE_LOAD_MORE && pageNo > Constant.PAGE_NO_DEFAULT){
			--pageNo;
		}
	}
	protected void handleAfterRequest(boolean hasNet,int total,List dataList,PullToRefreshListView xListView,FatherAdapter adapter){
		handleAfterRequest(-1,hasNet,total,dataList,xListView,adapter);
	}
	protected void setXListViewAndEmptyLayoutListener(PullToRefreshListView xListView,EmptyLayout emptyLayout,FatherAdapter adapter){
		// Load-more stays off until updateListView finds fewer loaded rows than the server total.
		xListView.setPullLoadEnable(false);
		xListView.setAdapter(adapter);
		//下拉刷新
		xListView.setXListViewListener(new PullToRefreshListView.IXListViewListener(){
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
		//点击网络错误后重新刷新操作
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the rows first makes showProgress pick the loading animation rather
				// than a dialog over stale rows.
				if(getData() != null && getData().size()>0){
					getData().clear();
				}
				currentReqMode = REQ_MODE_INIT;
				showProgress();
				requestWhenPullRefresh();
			}
		});
	}
	protected void showProgress(){
		if(currentReqMode == REQ_MODE_LOAD_MORE){
            //加载更多
            ++pageNo;
        }else if(currentReqMode == REQ_MODE_REFRESH){
            //刷新列表
            pageNo = Constant.PAGE_NO_DEFAULT;
        }else if(currentReqMode == REQ_MODE_INIT){//初始化
        	pageNo = Constant.PAGE_NO_DEFAULT;
        	if(hasData()){
        		setEmptyLayoutErrorType(EmptyLayout.HIDE_LAYOUT);
        		showDialog(this);
        	}else{//加载中动画
        		setEmptyLayoutErrorType(EmptyLayout.NETWORK_LOADING);
        	}
		}
	}
	protected void dismissProgress(){
		if(currentReqMode == REQ_MODE_INIT){
			if(hasData()){
				DialogHelper.closeDialog(dialog);
			}else{
				dismissEmptyLayout();
			}
		}
	}
	private void updateListView(List reponseData,int total,PullToRefreshListView xListView,FatherAdapter adapter){
		List refreshList = getData();
		// A null getData() falls back to a new list that only the adapter receives.
		if(getData() == null){
			refreshList = new ArrayList();
		}
		//分页加载逻辑 结合xlistview api说明
		if(currentReqMode == REQ_MODE_REFRESH){
			 // 刷新完成后停止滚动条
            xListView.stopRefresh();
            refreshList.clear();
        }else if(currentReqMode==REQ_MODE_INIT){//初始化以及列表更新
        	refreshList.clear();
        }else{
            // 更多完成后停止滚动条
            xListView.stopLoadMore();
        }
		//1.解析更新列表
		if(reponseData == null || reponseData.size()==0){
			//2.刷新或初始化时没有数据，提示无数据
			if(currentReqMode == REQ_MODE_REFRESH || currentReqMode==REQ_MODE_INIT){
				// Load-more keeps the rows it has, so only refresh or first load shows the no-data
				// layout.
				setEmptyLayoutErrorType(EmptyLayout.NODATA);
			}
			xListView.setPullLoadEnable(false);
		}else{
			refreshList.addAll(reponseData);
		}
		//3.考虑服务端数据数和加载数若前两轮已经一致了，需提示之前没有更多数了
    	if(getDataCount() >= total){
    		if(currentReqMode==REQ_MODE_LOAD_MORE){
    			xListView.setPullLoadEnable(false);
    		}else{
    			xListView.setHideFooter();
    		}
    	}else{
    		xListView.setPullLoadEnable(true);
    	}
		//4.刷新
		if(adapter!=null){
			adapter.setList(refreshList);
			adapter.notifyDataSetChanged();
		}
	}
	private boolean hasData(){
		if(getData() != null && getData().size()>0){
			return true;
		}
		return false;
	}
	private void setEmptyLayoutErrorType(int errorType){
		if(getEmptyLayout()!=null){
			getEmptyLayout().setErrorType(errorType);
		}
	}
	private void dismissEmptyLayout(){
		if(getEmptyLayout()!=null){
			getEmptyLayout().dismiss();
		}
	}
}

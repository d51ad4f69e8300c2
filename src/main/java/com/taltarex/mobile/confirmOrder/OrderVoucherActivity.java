/*
 * Shows a paged list of coupons that can be used on the current order, with pull-to-refresh and
 * pull-up paging. On create it shows a loading dialog, requests page 1 using values from the
 * launching intent, and builds the adapter over an empty list. Server replies reach the handler,
 * where what 0 carries data for updateListView, 500 reports a network failure and 1011 an expired
 * token. The flags field marks whether the latest request was a refresh, which replaces the rows,
 * or a load-more, which appends them, while pageNo holds the page last requested.
 */
package com.taltarex.mobile.confirmOrder;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.confirmOrder.adapter.OrderVoucherAdapter;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderVoucherActivity extends TaltaRexBaseActivity {
	private TextView tvTitle;
	private TextView tvTitleRight;
	private OrderVoucherAdapter<Map<String, Object>> adapter;
	private PullToRefreshListView lvList;
	private List<Map<String, Object>> list,list2;
	private Handler mHandler;
	private int activ;
	private LinearLayout llNoVoucher;
	/**
	 * 1 means the next response replaces the list (first load or refresh), 0 means it appends a
	 * further page; it starts at 1 so the first reply is treated as a refresh.
	 */
	private int flags=1;
	private Button btnOnlinePay;//去支付按钮 
	private TextView tvNoBillDes,tvNoBillDes2;//没有优惠券提示
	private ImageView ivNoBill;//无优惠券图标
	private boolean flag=false;
	/**
	 * Selection states taken from the intent extra "map" and handed to the adapter.
	 */
	private Map<String, Boolean> states;
	private Dialog dialog;
	private int pageSize=Constant.PAGE_SIZE_DEFAULLT;
	private int pageNo=Constant.PAGE_NO_DEFAULT;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_voucher_list);
		initeView();
		findView();
	}

	// 初始化控件
	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		lvList = (PullToRefreshListView) findViewById(R.id.lvVoucher);
		llNoVoucher = (LinearLayout) findViewById(R.id.llNoBill);
		btnOnlinePay = (Button) findViewById(R.id.btnOnlinePay);
		ivNoBill = (ImageView) findViewById(R.id.ivNoBillGoods);
		tvNoBillDes = (TextView) findViewById(R.id.tvNoBillDes);
		tvNoBillDes2 = (TextView) findViewById(R.id.tvNoBillDes2);

	}

	private void findView(){
		tvTitle.setText(R.string.voucher);
		tvTitleRight.setVisibility(View.GONE);
		mHandler = new Handler();
		getDataFromServer();
		pageNo=1;
		getVoucher(pageSize,pageNo);
		setAdapter();
		// 上拉，下拉,有按钮，不支持上拉
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
		pullListView();
		btnOnlinePay.setOnClickListener(listener);
	}
	private void getDataFromServer() {
		dialog=DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();

	}
	private View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}
	};
	
	/**
	 * 获取订单有用的优惠券
	 * @param pagesize
	 * @param pageno
	 */
	private void getVoucher(int pagesize,int pageno){
		String url = "https://api.shop.example:8080/taltarex_api/app/taltarex/service/v2.0.0/sysCoupon/usefull/app";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex", pageno);
		map.put("pageSize", pagesize);
		// sellPloyID and totalCost are read as strings and type as an int defaulting to 0;
		// getExtras() returning null would throw here.
		map.put("sellPloyID", getIntent().getExtras().getString("sellPloyID"));
		map.put("type",getIntent().getIntExtra("type", 0));
		map.put("totalCost", getIntent().getExtras().getString("totalCost"));
		// The reply comes back to handler with what 0 when the request succeeds.
		JSONRequest.getInstance().sendRequest(JSONRequest.GET,
				url, map, handler, 0, HttpUtil.ACTION_URI);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				list2=JsonReponseHandler.getListFromJson(String.valueOf(msg.obj),adapter,dialog);
				updateListView(list2);
				break;
			case 500:
				// A failed load-more rolls pageNo back so the next pull asks for the same page
				// again, e.g. a failed request for page 3 leaves pageNo at 2, and the next
				// load-more requests 3 again.
				if(flags==0&&pageNo>1){
					pageNo--;
				}
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(getResources().getString(R.string.net_new_request));
				break;
			// token失效
			case 1011:
				isLogin(dialog);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 跟新listView
	 * @param newPage
	 */
	private void updateListView(List<Map<String, Object>> newPage){
		// With nothing parsed, paging is turned off, and the empty-state views replace the list
		// only on a refresh; on a load-more the rows already shown stay.
		if(newPage==null||list==null){
			lvList.setPullLoadEnable(false);
			if(flags==1){
				lvList.setVisibility(View.GONE);
				ivNoBill.setVisibility(View.VISIBLE);
				tvNoBillDes.setVisibility(View.VISIBLE);
				tvNoBillDes2.setVisibility(View.VISIBLE);
			}
			return;
		}
		// 刷新
		if (newPage.size() == 0) {
			if(flags==1){
				list.clear();
				lvList.setPullLoadEnable(false);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				lvList.setVisibility(View.GONE);
				ivNoBill.setVisibility(View.VISIBLE);
				tvNoBillDes.setVisibility(View.VISIBLE);
				tvNoBillDes2.setVisibility(View.VISIBLE);
			}else{
				lvList.setPullLoadEnable(false);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		} else {
			// A refresh swaps in the new page, while a load-more adds it after the rows already
			// loaded, so page 2 follows page 1.
			if(flags==1){
				list.clear();
				lvList.setPullLoadEnable(true);
				list.addAll(newPage);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}else{
				lvList.setPullLoadEnable(true);
				list.addAll(newPage);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
			
		}
	}
	private void setAdapter(){
		list = new ArrayList<Map<String, Object>>();
		list2=new ArrayList<Map<String, Object>>();
		// Unchecked cast of the serialized extra to a String-to-Boolean map.
		states=(Map<String, Boolean>) getIntent().getExtras().getSerializable("map");
		adapter = new OrderVoucherAdapter<Map<String, Object>>(this, list,getIntent().getExtras().getString("couponID"),states);
		adapter.notifyDataSetChanged();
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
	}
	
	/**
	 * 上拉，下啦加载数据
	 */
	private void pullListView(){
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// flags and pageNo are set before the request so that the reply is handled
						// as a refresh of page 1.
						flags=1;
						pageNo=1;
						getVoucher(pageSize,pageNo);
						// Stops both pull indicators right after the request is sent.
						onLoad();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}, 2000);
			}
			@Override
			public void onLoadMore() {
				mHandler.postDelayed(new Runnable() {
					@Override	
					public void run() {
						flags=0;
						// pageNo is advanced before the request; the 500 branch in handler moves
						// it back if the request fails.
						pageNo++;
						getVoucher(pageSize,pageNo);
						onLoad();	
						if(list!=null){
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}

					}
				}, 2000);
			}
		});
	}
	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		lvList.setRefreshTime(new Date().toLocaleString());
	}
	
}

/*
 * Shows one merchant's goods in a pull-to-refresh list, with a header holding the merchant's logo,
 * name and summary rows. The merchant id comes from the launching intent or falls back to
 * GoodsEntity. Requests go out through JSONRequest with a "wat" code, and replies come back to the
 * shared handler under the same code: 6 fills the header from the merchant detail, 2 merges a page
 * of goods into the list. The fields flags and pageNo are shared by the pull listener, the handler
 * and updateListView. flags 1 means a refresh that replaces the list, and 0 means a load-more that
 * appends to it.
 */
package com.taltarex.mobile.surrounding.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.sp.CommSp2;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.activities.adapter.ActivityDetailListViewAdapter;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.shoppingcart.activity.ShoppingCartActivity;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.taltarex.mobile.surrounding.adapter.GoodsClassifyListViewAdapter;
import com.taltarex.mobile.surrounding.entity.GoodsEntity;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommercialListActivity extends TaltaRexBaseActivity {


	@Bind(R.id.ib_title_left)
	LinearLayout ibTitleLeft;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_title_call)
	ImageView ivTitleCall;
	@Bind(R.id.iv_title_shopping_cart)
	ImageView ivTitleShoppingCart;
	@Bind(R.id.tvGoodNumber)
	TextView tvGoodNumber;
	@Bind(R.id.flShoppingCart)
	FrameLayout flShoppingCart;
	@Bind(R.id.ll_score)
	LinearLayout llScore;
	@Bind(R.id.rl_title)
	RelativeLayout rlTitle;
	@Bind(R.id.lvGoods)
	PullToRefreshListView lvGoods;//全部商品
	/**
	 * Backed by the same list object that updateListView clears and fills, so changes reach the
	 * screen after notifyDataSetChanged.
	 */
	private GoodsClassifyListViewAdapter<Map<String, Object>> adapter;
	private String merID;
	/**
	 * list holds every row shown so far; list2 holds only the most recently parsed page.
	 */
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> list2;
	/**
	 * Merchant detail read by setDetail, which uses the keys merchantName, merchantLogo and
	 * summary.
	 */
	private Map<String, Object> mapDetail = null;
	private Handler mHandler;
	private Intent intent;

	ImageView ivCommercial;
	TextView tvCommercial;
	ScrollListView slList;
	LinearLayout llHistoryRecord;
	TextView tvFirst, tvSecond;
	private ImageDownloader image = ImageDownloader.getImageDownloader();//商户头像
	private View headerView;
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;//每页条数
	private int pageNo = Constant.PAGE_NO_DEFAULT;//当前页
	/**
	 * 1 means a refresh that replaces the list, 0 means a load-more that appends; the 500 branch
	 * reads it to decide whether to undo a page increment.
	 */
	private int flags = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circumtesco_commerciallist);
		ButterKnife.bind(this);
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the badge updates on return from the cart; a count of zero
		// hides the badge.
		if (getGoodsNumber() == 0) {
			tvGoodNumber.setVisibility(View.GONE);
		} else {
			tvGoodNumber.setVisibility(View.VISIBLE);
			tvGoodNumber.setText("" + getGoodsNumber());
		}
	}

	/**
	 * Order matters here: setHeaderView creates tvFirst, tvSecond and llHistoryRecord before they
	 * are used below, and mHandler must exist before pullListView's listeners post to it.
	 */
	private void findView() {
		intent = getIntent();
		merID = intent.getStringExtra("merID");
		if (merID == null) {
			merID=GoodsEntity.getMerID();
		}
		mHandler = new Handler();
		setHeaderView();
		setAdapter();
		pullListView();
		tvFirst.setText("商品列表");
		tvSecond.setText("商户详情");
		llHistoryRecord.setOnClickListener(listener);

		flShoppingCart.setOnClickListener(listener);
		ivTitleCall.setOnClickListener(listener);
		// A true flag means the detail map is already cached in GoodsEntity; the flag is reset so
		// the next open fetches the detail again, and no loading dialog is shown in this branch.
		if (!GoodsEntity.isClick()) {
			getDataFromServer();
			getDetail();
		} else {
			GoodsEntity.setIsClick(false);
			mapDetail = GoodsEntity.getMap();
			setDetail();
		}
		// flags starts at 1, so the reply to this first-page request replaces the list instead of
		// appending to it.
		pageNo = 1;
		getDiscountList(pageSize, pageNo);
		ToastHelper.getInstance().init(this);
	}

	/**
	 * Reuses this instance for a new merchant: the header detail is fetched again and the list
	 * reloads from page 1 in refresh mode.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		merID = intent.getStringExtra("merID");
		getDataFromServer();
		getDetail();
		flags = 1;
		pageNo = 1;
		getDiscountList(pageSize, pageNo);
	}

	//取出购物车商品数量
	private int getGoodsNumber() {
		return ShoppingCartBiz.getGoodsCount();
	}

	//添加头view
	private void setHeaderView() {
		headerView = getLayoutInflater().inflate(R.layout.item_circumtesco_pl_header, null);
		ivCommercial = (ImageView) headerView.findViewById(R.id.ivCommercial);
		tvCommercial = (TextView) headerView.findViewById(R.id.tvCommercial);
		slList = (ScrollListView) headerView.findViewById(R.id.slList);
		llHistoryRecord = (LinearLayout) headerView.findViewById(R.id.ll_history_record);
		tvFirst = (TextView) headerView.findViewById(R.id.tvFirst);
		tvSecond = (TextView) headerView.findViewById(R.id.tvSecond);
		lvGoods.addHeaderView(headerView);
	}

	/**
	 * Only creates and shows the loading dialog in the inherited dialog field; handler closes it
	 * on code 6 or 500.
	 */
	private void getDataFromServer() {
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
	}


	private void setAdapter() {
		list = new ArrayList<>();
		list2 = new ArrayList<>();
		adapter = new GoodsClassifyListViewAdapter<>(this, list, false);
		// Load-more stays off until updateListView receives a non-empty page.
		lvGoods.setPullLoadEnable(false);
		lvGoods.setAdapter(adapter);
	}

	private void getDetail() {
		Map<String, Object> mapSubmit = new HashMap<>();
		mapSubmit.put("commID", CommSp2.getCommID());
		// The key is spelled exactly like the {merID} placeholder in the url path below.
		mapSubmit.put("{merID}", merID);
		Map<String, Object> rootMap = new HashMap<>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url", "/merchant_api/app/merchant/service/merchant/noLogin/{merID}");
		// This code comes back as msg.what, which routes the reply to the case 6 branch of
		// handler.
		rootMap.put("wat", 6);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/**
	 * 获取商户商品列表
	 */
	private void getDiscountList(int pageSize, int pageNo) {
		Map<String, Object> map = new HashMap<>();
		map.put("comID", CommSp2.getCommID());
		map.put("merID", merID);
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		Map<String, Object> rootMap = new HashMap<>();
		rootMap.put("map", map);
		rootMap.put("url", "/goods_api/app/goods/service/goodsInfo/getMerchantPerimeterGoods?");
		rootMap.put("wat", 2);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	private void setDetail() {
		// Skips a null or empty map; otherwise merchantName and merchantLogo must be present, or
		// toString throws.
		if (mapDetail != null && mapDetail.size() != 0) {
			// Caches the detail so that a later open with GoodsEntity.isClick() set can show it
			// without a request.
			GoodsEntity.setMap(mapDetail);
			tvTitle.setText(mapDetail.get("merchantName").toString());
			tvCommercial.setText(mapDetail.get("merchantName").toString());
			String url = mapDetail.get("merchantLogo").toString();
			image.download(url, ivCommercial, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_SQUARE_JPG);
			List<Map<String, Object>> listSummary = (List<Map<String, Object>>) mapDetail.get("summary");
			ActivityDetailListViewAdapter adapter = new ActivityDetailListViewAdapter(this, listSummary);
			slList.setAdapter(adapter);
		}
	}

	/**
	 * Created while the activity is constructed, so it binds to the main looper and its branches
	 * may touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 6://商户详情
					DialogHelper.closeDialog(dialog);
					mapDetail = new HashMap<>();
					mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
					setDetail();
					break;
				case 2://商品商户
					// The page parsing also receives adapter and dialog; a null result is handled
					// in updateListView.
					list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
					updateListView(list2);
					break;
				case 500:
					// Undoes a failed load-more so the next one asks for the same page: for
					// example, page 3 fails, pageNo goes from 3 to 2, and the next pull requests 3
					// again.
					if (flags == 0 && pageNo > 1) {
						pageNo = pageNo - 1;
					}
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(msg.obj.toString());
					break;
				case 1011:
					isLogin(dialog);
					break;

				default:
					break;
			}
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// finish runs first, and merID is stored in GoodsEntity so that the detail
				// activity can read it.
				case R.id.ll_history_record:
					finish();
					GoodsEntity.setMerID(merID);
					IntentHelper.getInstances().getIntent(CommercialListActivity.this, CommercialDetailActivity.class);
					break;

				case R.id.flShoppingCart:
					IntentHelper.getInstances().getIntent(CommercialListActivity.this, ShoppingCartActivity.class);
					finish();
					break;
				case R.id.iv_title_call:
					OrangePhoneUtil.callCustomerService2(CommercialListActivity.this);
					break;
				default:
					break;
			}

		}
	};

	/**
	 * 下拉加载监听
	 */
	private void pullListView() {
		lvGoods.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// The request goes out after 2000 ms, and onLoad stops the spinner right away; the
				// new rows arrive later through handler case 2.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						flags = 1;
						pageNo = 1;
						getDiscountList(pageSize, pageNo);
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
						flags = 0;
						// pageNo is raised before the request goes out, and the 500 branch lowers
						// it again if the request fails.
						pageNo = pageNo + 1;
						getDiscountList(pageSize, pageNo);
						onLoad();
						if (list != null) {
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
					}
				}, 2000);
			}
		});
	}

	/**
	 * 列表数据刷新
	 */
	private void updateListView(List<Map<String, Object>> list2) {
		// A null page in refresh mode empties the shown list.
		if (list2 == null) {
			lvGoods.setPullLoadEnable(false);
			if (flags == 1) {//刷新
				lvGoods.setPullLoadEnable(true);
				list.clear();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}

		if (list2 != null && list != null) {
			// An empty page means no more data, so load-more is switched off; for example, an
			// empty page 2 leaves list unchanged.
			if (list2.size() == 0) {
				lvGoods.setPullLoadEnable(false);
				if (flags == 1) {//刷新
					list.clear();
				}
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			} else {
				// A non-empty page replaces the list on refresh and is appended on load-more: page
				// 1 with 10 rows and then page 2 with 4 rows gives 14 rows.
				if (flags == 1) {//刷新
					list.clear();
				}
				lvGoods.setPullLoadEnable(true);
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		} else {
			lvGoods.setPullLoadEnable(false);
		}
	}

	/**
	 * 结束下拉刷新和加载
	 */
	private void onLoad() {
		lvGoods.stopRefresh();
		lvGoods.stopLoadMore();
		lvGoods.setRefreshTime(new Date().toLocaleString());
	}
}

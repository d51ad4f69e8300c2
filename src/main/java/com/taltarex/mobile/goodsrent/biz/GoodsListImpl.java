/*
 * A base screen for renting goods. It requests a page of rental goods by POST and parses the
 * pageEntity list into GoodsInfo items. It then pairs the items into two-item rows for
 * RentAdapter. It also keeps the cart badge, total price, cart popup and checkout jump in step
 * with GoodsDao. Replies come back through handler, which both parses the list and reacts to
 * status codes. pullListView must run before any list request, because getShopList reads the
 * search EditText stored there.
 */
package com.taltarex.mobile.goodsrent.biz;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.jump.CommonJumper;
import com.common.sp.UserSp;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.view.BadgeView;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.biz.PullListViewImpl;
import com.taltarex.mobile.common.view.ShopCartAnim;
import com.taltarex.mobile.confirmOrder.activity.GoodsRentConfirmOrderActivity;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.goodsrent.adapter.RentAdapter;
import com.taltarex.mobile.goodsrent.dao.GoodsDao;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.EditText.EditTextChangeClick;
import com.taltarex.mobile.widget.GoodsRentPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 租物计价基础类，主要记录一些公共方法
 */
public abstract class GoodsListImpl extends PullListViewImpl implements GoodsInfoCallBack {
	/**
	 * Passed with handler to sendRequest; its value 0 matches the handler branch that parses the
	 * list.
	 */
	private static final int RENT = 0;
	protected BadgeView mBadgeView;
	private GoodsInfo mGoodsInfo;
	/**
	 * Every parsed item gets this day count; nothing in this class changes it from "1".
	 */
	private String mDay="1";
	private EditText etSearchGoods;
	private EditTextChangeClick editTextChangeClick;
	private PullToRefreshListView lvGoods;
	private List<List<GoodsInfo>> mRefreshList;
	private List<List<GoodsInfo>> mList;
	private RentAdapter mAdapter;
	private GoodsRentPopupWindow goodsRentPopupWindow;

	/**
	 * Replies and control messages arrive here on the main thread; the progress dialog is closed
	 * first for every code.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			DialogHelper.closeDialog(dialog);
			switch (msg.what) {
				case 0:
					List<Map<String, Object>> pageEntity = (List<Map<String, Object>>) JSONHelper
							.jsonToMap(msg.obj.toString()).get("pageEntity");
					// Raw maps become GoodsInfo items, then rows of two, before the list view is
					// updated with the refresh list and adapter.
					mList = dismanting(getGoodsList(pageEntity));
					updateListView(mList,mRefreshList, lvGoods,mAdapter);
					break;
				case 500:
					ToastHelper
							.getInstance()
							._toast(getResources().getString(
									R.string.net_new_request));
					DialogHelper.closeDialog(dialog);
					break;
				case 1011:
					isLogin(dialog);
					break;
				case -1:
					// A -1 message reloads the default page with the search text as it is now,
					// always with page size 8.
					getShopList(Constant.PAGE_NO_DEFAULT, 8);
					break;
			}
		}
	};

	/**
	 * 获取商品列表
	 *
	 * @return
	 */
	@Override
	public List<GoodsInfo> getGoodsList(List<Map<String, Object>> jsonList) {
		// Each key is read with toString, so a reply entry missing any of these keys throws
		// NullPointerException and aborts the whole page.
		List<GoodsInfo> goodsInfos = new ArrayList<GoodsInfo>();
		for (int i = 0; i < jsonList.size(); i++) {
			// The shared field is reused as the loop variable; after the loop it points at the
			// last parsed item.
			mGoodsInfo = new GoodsInfo();
			mGoodsInfo.setrGoodID(jsonList.get(i).get("goodsID").toString());
			mGoodsInfo.setGoodName(jsonList.get(i).get("goodsName").toString());
			mGoodsInfo.setGoodImgs(jsonList.get(i).get("goodsImgs").toString());
			mGoodsInfo.setDispatchType(jsonList.get(i).get("dispatchType")
					.toString());
			mGoodsInfo.setGoodsBrief(jsonList.get(i).get("goodsBrief")
					.toString());
			mGoodsInfo.setGoodsLogo(jsonList.get(i).get("goodsLogo").toString());
			mGoodsInfo.setMerID(jsonList.get(i).get("merID").toString());
			mGoodsInfo.setPdtDesc(jsonList.get(i).get("pdtDesc").toString());
			mGoodsInfo.setDay(mDay);
			mGoodsInfo.setUnit("天");
			mGoodsInfo.setPrice(jsonList.get(i).get("price").toString());

			goodsInfos.add(mGoodsInfo);
		}
		return goodsInfos;
	}

	protected void request(boolean isRefresh, PullToRefreshListView pullListView, FatherAdapter adapter) {
		setRefreshAndLoad(isRefresh, pullListView, adapter);
	}

	/**
	 * Groups items into consecutive pairs, with a trailing single for odd counts. For A,B,C: i=1
	 * closes [A,B], and i=2 is last and even, so it adds [C], giving [[A,B],[C]]. An empty list
	 * gives no rows; null gives null.
	 */
	@Override
	public List<List<GoodsInfo>> dismanting(List<GoodsInfo> listmap) {
		List<GoodsInfo> list1 = new ArrayList<GoodsInfo>();
		List<List<GoodsInfo>> list2 = new ArrayList<List<GoodsInfo>>();
		if (listmap != null) {
			for (int i = 0; i < listmap.size(); i++) {
				list1.add(listmap.get(i));
				if (i % 2 > 0) {
					list2.add(list1);
					list1 = new ArrayList<GoodsInfo>();
				}
				if(i == (listmap.size()-1) && i % 2 == 0){
					list2.add(list1);
				}
			}
		} else {
			list2 = null;
		}
		return list2;
	}


	/**
	 * 购物车弹窗
	 * @param relativeLayout
	 */
	protected void showPopupWindow(RelativeLayout relativeLayout){
		// The popup is built only when the badge shows a nonzero count; the reference is kept so
		// setShoppingCardNum can close it later.
		if (mBadgeView != null && mBadgeView.getBadgeCount() != 0) { //购物车弹出框，信息不为空时；
			List<GoodsInfo> goodsDaoList = GoodsDao.getInstance().selectUserInfoList();
			goodsRentPopupWindow = new GoodsRentPopupWindow(goodsDaoList, this, relativeLayout);
		}
	}

	protected void initShoppingCardNum(ImageButton ibShoppingCard) {
		int num = GoodsDao.getInstance().getGoodsNum();
		setShoppingCardNum(ibShoppingCard, num);
	}

	protected void initGoodsTotalPrice(TextView tvTotalPrice) {
		String goodsTotalPrice = GoodsDao.getInstance().getGoodsTotalPrice();
		setGoodsTotalPrice(tvTotalPrice,goodsTotalPrice);

	}

	protected void setGoodsTotalPrice(TextView tvTotalPrice,String totalPrice){
		tvTotalPrice.setText("¥"+totalPrice);
	}

	/**
	 * Creates the badge lazily on first use, then attaches it to the cart button each time with
	 * the new count.
	 */
	protected void setShoppingCardNum(ImageButton ibShoppingCard, int num) {
		if (null == mBadgeView) {
			mBadgeView = new BadgeView(this);
		}
		mBadgeView.setBadgeCount(num);
		mBadgeView.setTargetView(ibShoppingCard);
		// When the cart drops to zero while the popup is open, the popup is dismissed.
		if (num == 0 && goodsRentPopupWindow != null && goodsRentPopupWindow.isShowing())
			goodsRentPopupWindow.dismiss();
	}

	/**
	 * Does nothing before a badge exists. An empty cart shows a toast. A non-empty cart opens the
	 * confirm-order screen if an access token is present, and the login screen otherwise.
	 */
	protected void jumpNewActivity() {
		if (mBadgeView != null) {
			if (mBadgeView.getBadgeCount() != 0) {
				if (!StringUtil.isContainBlank(UserSp.getAccessToken())) {
					((CurryApplication) getApplicationContext())
							.setShopping(true);
					IntentHelper.getInstances().getIntent(this,
							GoodsRentConfirmOrderActivity.class);
				} else {
					CommonJumper.jumpToLoginWhenExitWithClear(this);
				}
			} else {
				ToastHelper.getInstance()._toast("请添加物品");
			}
		}
	}


	/**
	 * An overload with an extra cart button argument, separate from the one-argument interface
	 * method; it registers this screen as the callback before the animation starts.
	 */
	public void startShopCardAnim(View view, ImageButton ibShoppingCard) {
		ShopCartAnim.getInstance().setGoodsInfoCallBack(this);
		ShopCartAnim.getInstance().initView(this, ibShoppingCard, view);
	}

	@Override
	protected void requestList(int flags, int pageNo) {
		// Every page request uses a fixed page size of 8, whatever the flags.
		getShopList(pageNo,8);
	}

	protected void getShopList(int pageNo, int pageSize){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex",pageNo);
		map.put("pageSize",pageSize);
		map.put("shelves","1");
		// Only listed items are requested (shelves "1"), filtered by the current search text.
		map.put("search",etSearchGoods.getText().toString());
		JSONRequest.getInstance().sendRequest(JSONRequest.POST, "/PropMngmComp/app/taltarex/PropMngmComp/service/v3.3.0/rentalGoods/list", map, handler, RENT, HttpUtil.ACTION_JSON);
	}

	/**
	 * Stores the views and refresh list that the handler and getShopList use later, then hands the
	 * list view and handler to the base class.
	 */
	protected void pullListView(PullToRefreshListView lvGoods, RentAdapter mAdapter,EditText etSearchGoods,List<List<GoodsInfo>> mRefreshList) {
		this.etSearchGoods = etSearchGoods;
		this.mRefreshList = mRefreshList;
		this.lvGoods = lvGoods;
		this.mAdapter = mAdapter;
		pullListView(lvGoods,handler);
	}

	@Override
	protected List<List<GoodsInfo>> listData() {
		return mRefreshList;
	}

	/**
	 * The watcher is created only once per screen and is rebound to the given field with the same
	 * handler.
	 */
	protected void onEditTextChangeClick(EditText etSearchGoods){
		if(editTextChangeClick == null)
		editTextChangeClick = new EditTextChangeClick();
		editTextChangeClick.setEditTextChange(etSearchGoods,handler);

	}
}

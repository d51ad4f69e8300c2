/*
 * Lists rental goods in a pull-to-refresh list with a search box, a cart badge, a total price and
 * a checkout button. onCreate only inflates and binds the views, and all other setup runs in
 * onResume. So each return to the screen shows a loading dialog, builds a new adapter over a fresh
 * empty list, re-reads the cart count and total, and requests goods again. refresh and loadMore
 * both call the inherited request, passing true and false respectively.
 */
package com.taltarex.mobile.goodsrent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.goodsrent.adapter.RentAdapter;
import com.taltarex.mobile.goodsrent.biz.GoodsInfoCallBack;
import com.taltarex.mobile.goodsrent.biz.GoodsListImpl;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;
import com.taltarex.mobile.util.BLog;

import java.util.ArrayList;
import java.util.List;

public class RentListActivity extends GoodsListImpl {
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.lvGoods)
	PullToRefreshListView lvGoods;
	@Bind(R.id.ibShoppingCard)
	ImageButton ibShoppingCard;
	@Bind(R.id.tvTotalPrice)
	TextView tvTotalPrice;
	@Bind(R.id.rlPay)
	RelativeLayout relativeLayout;
	@Bind(R.id.btnParticipate)
	Button btnParticipate;
	@Bind(R.id.etSearchGoods)
	EditText etSearchGoods;
	/**
	 * Recreated in each onResume and shared by the adapter and by pullListView. It holds lists of
	 * GoodsInfo.
	 */
	private List<List<GoodsInfo>> mRefreshList;
	private GoodsInfoCallBack mGoodsInfoCallBack;
	RentAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_list);
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleText(tvTitle, getString(R.string.rent));
		// Must come before pullListView, which receives mAdapter and mRefreshList. On the first
		// resume both are still null until this call creates them.
		setListViewAdapter();
		initShoppingCardNum(ibShoppingCard);
		initGoodsTotalPrice(tvTotalPrice);
		pullListView(lvGoods,mAdapter,etSearchGoods,mRefreshList);
		getShopList(Constant.PAGE_NO_DEFAULT, 8);
		onShoppingCardClick();
		onEditTextChangeClick(etSearchGoods);
		// Paired with outAppmod in onPause.
		BLog.getInstance().intAppmod("rent");
	}
	
	/**
	 * 设置购物车和结算按钮的点击监听
	 */
	private void onShoppingCardClick() {
		ibShoppingCard.setOnClickListener(goodsListener);
        btnParticipate.setOnClickListener(goodsListener);
    }

	View.OnClickListener goodsListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.ibShoppingCard:
					showPopupWindow(relativeLayout);
					break;
				case R.id.btnParticipate:
					jumpNewActivity();
					break;
			}


		}
	};

    /**
	 * 弹出加载数据提示框
	 */
	private void getDataFromServer() {
		// Stores the loading dialog in the inherited dialog field.
		dialog = DialogHelper.getInstance().createLoadingDialog(RentListActivity.this, "正在加载，请稍后...");
		dialog.show();
	}

    /**
	 * listview 初始化适配器
	 */
	private void setListViewAdapter() {
		getDataFromServer();
        mRefreshList = new ArrayList<List<GoodsInfo>>();
		mGoodsInfoCallBack = this;
		mAdapter = new RentAdapter(RentListActivity.this, mRefreshList, mGoodsInfoCallBack);
		// Turns off pull-up loading on the list.
		lvGoods.setPullLoadEnable(false);
		lvGoods.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the "rent" module entry that intAppmod opened in onResume.
		BLog.getInstance().outAppmod("rent");
	}

	@Override
	public void startShopCardAnim(View view) {
		// Routes the animation to the inherited two-argument form, with the cart button as its
		// target.
		startShopCardAnim(view,ibShoppingCard);
	}

	@Override
	public void getGoodsRentNum(int num) {
		// Uses the count passed in directly, unlike the detail screen, which re-reads it from
		// GoodsDao.
		setShoppingCardNum(ibShoppingCard, num);
	}

	@Override
	public void getGoodsTotalPrice(String totalPrice) {
		setGoodsTotalPrice(tvTotalPrice, totalPrice);
	}

	@Override
	public void refresh() {
		request(true, lvGoods,mAdapter);
	}

	@Override
	public void loadMore() {
		request(false, lvGoods,mAdapter);
	}


}

/*
 * Shows the detail screen for one rental item, built from a GoodsInfo that the starting intent
 * carries under "detail". onCreate binds the views. findView then reads the intent, wires one
 * shared click listener to five controls and calls setDetail. setDetail sizes the main image and
 * fills in the picture, name, brief and image area, then reads the cart count and total from the
 * GoodsDao singleton. onResume refreshes the cart badge and price each time the screen returns.
 * getGoodsRentNum and getGoodsTotalPrice are its overrides for redrawing the badge and the price.
 */
package com.taltarex.mobile.goodsrent.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.view.BadgeView;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.goodsrent.biz.GoodsInfoCallBack;
import com.taltarex.mobile.goodsrent.biz.GoodsListImpl;
import com.taltarex.mobile.goodsrent.biz.GoodsRentBiz;
import com.taltarex.mobile.goodsrent.dao.GoodsDao;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;
import com.taltarex.mobile.surrounding.activity.SelectedStandardActivity;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.web.WebWin;
import com.taltarex.mobile.widget.GoodsRentPopupWindow;
import com.mirelor.umeng.UmShareBiz;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RentDetailActivity extends GoodsListImpl {
	@Bind(R.id.ivBigPhoto)
	ImageView ivBigPhoto;
	@Bind(R.id.iv_title_call)
	ImageView ivTitleCall;
	@Bind(R.id.tvTotalPrice)
	TextView tvTotalPrice;
	@Bind(R.id.tvGoodsName)
	TextView tvGoodsName;
	@Bind(R.id.tvSelectStandard)
	TextView tvSelectStandard;
	@Bind(R.id.tvGoodsDetail)
	TextView tvGoodsDetail;
	@Bind(R.id.ibShoppingCard)
	ImageButton ibShoppingCard;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.btnParticipate)
	Button btnParticipate;
	@Bind(R.id.rlPay)
	RelativeLayout rlPay;
	@Bind(R.id.wwPhoto)
	WebWin wwPhoto;
	@Bind(R.id.flShoppingCart)
	FrameLayout flShoppingCart;
	@Bind(R.id.ibShare)
	ImageButton ibShare;
	private Dialog dialog;
	private String uMtitle = "";
	private String uMcontent = "";
	private UMImage umengImage;
	UmShareBiz shareBiz;
	private GoodsRentPopupWindow goodsRentPopupWindow;
	private List<Map<String, Object>> listSummary = null;
	private List<Map<String, Object>> listProduct = null;
	private ImageDownloader image = ImageDownloader.getImageDownloader();
	private String goodsID = "";
	private String dispatchType = "";
	private String url = "";
	private List<GoodsInfo> goodsList = null;
	private BadgeView mBadgeView;
	private GoodsInfoCallBack mGoodsInfoCallBack;
    private GoodsInfo goodsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_detail);
		// ButterKnife.bind must run after setContentView, because it looks the annotated ids up in
		// the inflated layout. findView relies on those fields being set.
		ButterKnife.bind(this);
		shareBiz =new UmShareBiz(RentDetailActivity.this);
		findView();
	}

	/**
	 * 初始化资源
	 */
	private void findView() {
		// goodsID is first taken from the intent extra, but setDetail, called at the end,
		// overwrites it with the item's own id.
		mGoodsInfoCallBack = this;
		Intent intent = getIntent();
        goodsInfo = (GoodsInfo)intent.getParcelableExtra("detail");
		flShoppingCart.setVisibility(View.GONE);
		tvTitle.setText("租借详情");
		goodsID = intent.getStringExtra("goodsID");
		ivTitleCall.setOnClickListener(listener);
		tvSelectStandard.setOnClickListener(listener);
		btnParticipate.setOnClickListener(listener);
		ibShoppingCard.setOnClickListener(listener);
		ibShare.setOnClickListener(listener);
		setDetail();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Here the badge is refreshed even for a count of zero, whereas setDetail sets it only
		// when the count is above zero, so returning with an emptied cart still updates the badge.
		if(getGoodsNumber() >= 0){
			setShoppingCardNum(ibShoppingCard, getGoodsNumber());
		}
		// On first show this runs after setDetail, so the unprefixed total written there is
		// replaced by this ¥-prefixed one.
		tvTotalPrice.setText("¥"+GoodsDao.getInstance().getGoodsTotalPrice());
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_call:// 电话
				OrangePhoneUtil.callCommProperty(RentDetailActivity.this);
				break;
			case R.id.tvSelectStandard:// 选择规格
				// Opens the specification picker only when item data exists, passing flag 1,
				// isRent true and position 0. The activity is first handed to
				// ExitApplication.addFailActivity.
				if (goodsInfo != null) {
					ExitApplication.getInstance().addFailActivity(RentDetailActivity.this);
					Intent intent = new Intent();
					intent.putExtra("flag", 1);
					intent.putExtra("isRent", true);
					intent.putExtra("specification", goodsInfo);
					intent.putExtra("position", 0);
					intent.setClass(RentDetailActivity.this, SelectedStandardActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.ibShoppingCard:
					// The cart list is re-read from GoodsDao on each tap. The popup anchored to
					// rlPay appears only when the list holds at least one item; a null or empty
					// list does nothing.
					goodsList = GoodsDao.getInstance().selectUserInfoList();
					if (goodsList != null && goodsList.size() != 0) {
						showPopupWindow(rlPay);
					}
				break;
			case R.id.btnParticipate:
				jumpNewActivity();
				break;
                case R.id.ibShare:
                // The title and text are the item's name and brief, set in setDetail, sent with
                // the fixed share URL and the current goodsID.
                shareBiz.share(uMtitle,uMcontent, Constant.HOTGOODS_SHARE_URL,goodsID);
					break;
			}
		}
	};

	/**
	 * Left empty, so add-to-cart actions on this screen play no animation.
	 */
	@Override
	public void startShopCardAnim(View view){
	}

	/**
	 * 弹出加载数据提示框
	 */
	private void getDataFromServer() {
		// The dialog is kept in a field so the response callback or the handler can close it.
		dialog = DialogHelper.getInstance().createLoadingDialog(
				RentDetailActivity.this, "正在加载，请稍后...");
		dialog.show();
	}

	/**
	 * 获取详情信息
	 */
	private void getActivityDetail() {
		url = "https://api.service.example:29088/shop_api/index.php/goods/service/goodsInfo/getSeafoodList/{goodsID}";
		HashMap<String, String> mapSubmit = new HashMap<String, String>();
		Intent intent = getIntent();
		// The {goodsID} placeholder in url is filled from goodsID, falling back to the intent's
		// "id" extra. When both are blank, the map stays empty.
		if (!StringUtil.isBlank(goodsID)) {
			mapSubmit.put("{goodsID}", goodsID);
		} else if (!StringUtil.isBlank(intent.getStringExtra("id"))) {
			mapSubmit.put("{goodsID}", intent.getStringExtra("id"));
		}
		GoodsRentBiz.getInstance().requestGet(mapSubmit,
				new VolleyHttpUtil.ResponseCallBack() {
					@Override
					public void handleResponse(JSONObject response, int errCode) {
						// Closes the loading dialog and redraws from the existing goodsInfo.
						// Neither response nor errCode is read here.
						DialogHelper.closeDialog(dialog);
						setDetail();
					}
				}, url);
	}

	/**
	 * 设置商品详情
	 */
	private void setDetail() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Keeps the main image at a 16:11 ratio of the screen width. For example, a width of 1080
		// gives a height of 1080 * 11 / 16 = 742 after integer division.
		int height = width * 11 / 16;
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				width, height);
		ivBigPhoto.setLayoutParams(params);
        // Overwrites the goodsID read from the intent. The ibShare click takes its share title and
        // text from the two fields set below.
        goodsID = goodsInfo.getrGoodID();
        uMtitle = goodsInfo.getGoodName();
		uMcontent = goodsInfo.getGoodsBrief();
		// 轮播图
		image.download(goodsInfo.getGoodsLogo().trim(), ivBigPhoto,
				ImageDownloader.ImageSize.IMAGE_SIZE_MIDDLE_JPG);
		// 商品名称
		tvGoodsName.setText(goodsInfo.getGoodName());
		// 商品描述
		tvGoodsDetail.setText(goodsInfo.getGoodsBrief());
		
		// 商品主图
		setWebView();

		// 总价
		tvTotalPrice.setText(GoodsDao.getInstance().getGoodsTotalPrice());

		if(getGoodsNumber() > 0){
			setShoppingCardNum(ibShoppingCard, getGoodsNumber());
		}
	}
	
	private int getGoodsNumber() {
		// 购物车商品数量
		return GoodsDao.getInstance().getGoodsNum();
	}

	/**
	 * 加载内容
	 */
	private void setWebView() {
		String pics = goodsInfo.getGoodImgs();
		wwPhoto.loadDataWithBaseURL(pics);
	}

	@Override
	public void getGoodsRentNum(int num) {
		// Ignores num and re-reads the count from GoodsDao, so the badge shows the stored count
		// rather than the value passed in.
		setShoppingCardNum(ibShoppingCard, getGoodsNumber());
	}

	@Override
	public void getGoodsTotalPrice(String totalPrice) {
		setGoodsTotalPrice(tvTotalPrice , totalPrice);
	}

	/**
	 * Handler 消息处理器
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Code 500 closes the loading dialog and shows msg.obj as a toast, so msg.obj must be
		// non-null. Code 1011 passes the dialog to isLogin. Other codes are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 1011:
				isLogin(dialog,RentDetailActivity.this);
				break;
			}
		}

	};

}

/*
 * Shows one product's detail screen. It takes the product from the launching intent, asks the
 * server for full details and fills in the name, texts, main image, the first product's prices and
 * a gallery of pictures. The calls run in this order: onCreate, then initeView binds the views,
 * then findView wires the click listener, shows a loading dialog and sends the request. The reply
 * reaches the handler, which closes the dialog; a what of 6 stores mapDetail and calls setDetail.
 * The click listener reads the same mapDetail, so both buy entries do nothing until a non-empty
 * detail has arrived.
 */
package com.taltarex.mobile.buyFresh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sp.CommSp2;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.web.WebWin;
import com.taltarex.mobile.widget.BuyOrRegisterPopupWindow;
import com.mirelor.umeng.UmShareBiz;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyFreshDetailActivity extends TaltaRexBaseActivity {
	private TextView tvMenubarTitle, tvTitle,tvChildTitle, tvPriceDiscount, tvBuy, tvPrice,tvWeight,tvDescription;
	private ImageButton ibShare;
	private LinearLayout llSelectSpecification;
	private WebWin wwPhoto;
	private Dialog dialog = null;
	// umeng分享
	private String uMtitle = "", uMcontent = "";
	// 获取传递过来的值
	private Map<String, Object> map = null;
	// 渲染
	private Map<String, Object> mapDetail = null;
	private String merId;

	// 规格列表
	private List<Map<String, Object>> listSpecification;

	// 大图片
	private ImageView ivBigPhoto;
	/**
	 * Set in setDetail: the display width and 0.75 of it, which become the big image's size.
	 */
	private int widthPixels = 0, heightPixels = 0;
	// 图片下载
	private ImageDownloader image = ImageDownloader.getImageDownloader();
	// 分享
	UmShareBiz shareBiz;
	BuyOrRegisterPopupWindow selectWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_fresh_detail);
		
		shareBiz = new UmShareBiz(this);
		initeView();
		findView();
	}

	/**
	 * Only binds the views; initeView must run before findView, which uses these fields.
	 */
	private void initeView() {
		tvMenubarTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle = (TextView) findViewById(com.taltarex.arenasdk.R.id.tvTitle);
		tvChildTitle = (TextView) findViewById(R.id.tvChildTitle);
		tvDescription = (TextView) findViewById(R.id.tvTradeDescription);
		ibShare = (ImageButton) findViewById(R.id.ibShare);

		tvPriceDiscount = (TextView) findViewById(R.id.tvBuyPriceDiscount);
		tvPrice = (TextView) findViewById(R.id.tvBuyPrice);
		tvWeight = (TextView) findViewById(R.id.tvBuyWeight);
		tvBuy = (TextView) findViewById(R.id.tvParticipate);

		// 大图片
		ivBigPhoto = (ImageView) findViewById(R.id.ivBigPhoto);
		// 图片解析
		wwPhoto = (WebWin) findViewById(R.id.wwPhoto);

		llSelectSpecification = (LinearLayout) findViewById(R.id.llSelectSpecification);
	}

	private void findView() {
		tvMenubarTitle.setText(R.string.trade_detail);

		// The share button is hidden here, so the share branch of the listener runs only if the
		// button is made visible.
		ibShare.setVisibility(View.GONE);
		// 选规格
		tvBuy.setOnClickListener(listener);
		llSelectSpecification.setOnClickListener(listener);

		// 获取传递过来的值
		map = (Map<String, Object>) getIntent().getSerializableExtra("detail");

		// 获取数据
		getDataFromServer();
		getDetail();

	}

	// 赋值
	private void setDetail() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = width * 9 / 16;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width, height);
		ivBigPhoto.setLayoutParams(params);

		// For example, a display 1080 pixels wide gives an image 1080 by 810; these params replace
		// those set just above.
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		widthPixels = mDisplayMetrics.widthPixels;
		heightPixels = (int) (widthPixels * 0.75F);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(widthPixels,heightPixels);
		ivBigPhoto.setLayoutParams(mParams);

		// 友盟分享
		uMtitle = mapDetail.get("goodsName").toString();
		uMcontent = mapDetail.get("goodsDesc").toString();
		merId = mapDetail.get("goodsID").toString();
		// 标题
		tvTitle.setText(mapDetail.get("goodsName").toString());
		tvChildTitle.setText(mapDetail.get("goodsBrief").toString());
		tvDescription.setText(mapDetail.get("goodsDesc").toString());
		// 大图片
		image.download(mapDetail.get("goodsLogo").toString().trim(),
				ivBigPhoto, ImageDownloader.ImageSize.IMAGE_SIZE_MIDDLE_JPG);

		// Each entry is one specification of the product; only the first one's price, market price
		// and pdtDesc are shown.
		listSpecification = (List<Map<String, Object>>) mapDetail.get("products");

		// 价格、单位
		if (listSpecification.size() > 0) {
			tvPriceDiscount.setText("¥"+ listSpecification.get(0).get("price").toString());
			tvPrice.setText("¥"+ listSpecification.get(0).get("mkPrice").toString());
			// The strike-through bit is ORed into the paint's existing flags, so the market price
			// shows crossed out without losing its other flags.
			tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tvWeight.setText(listSpecification.get(0).get("pdtDesc").toString());
		}

		// 图片解析
		setWebView();

	}

	private void setWebView() {
		String pics = mapDetail.get("goodsImgs").toString();
		wwPhoto.loadDataWithBaseURL(pics);
	}

	// 点击事件
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 选择规格
			case R.id.tvParticipate:
				// mapDetail is null before any reply and an empty map when the server's entity was
				// "", so the click is ignored in both cases.
				if (mapDetail == null || mapDetail.size() == 0) {
					break;
				}
				ExitApplication.getInstance().addFailActivity(BuyFreshDetailActivity.this);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.putExtra("active", 1);
				// The whole detail map is passed on, once a non-empty detail has arrived.
				bundle.putSerializable("specification",(Serializable) BuyFreshDetailActivity.this.mapDetail);
				intent.putExtras(bundle);
				intent.setClass(BuyFreshDetailActivity.this, BuyOrRegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.llSelectSpecification:
				if (mapDetail == null || mapDetail.size() == 0) {
					break;
				}
				ExitApplication.getInstance().addFailActivity(BuyFreshDetailActivity.this);
				Intent intents = new Intent();
				Bundle bundles = new Bundle();
				intents.putExtra("active", 1);
				bundles.putSerializable("specification",(Serializable) BuyFreshDetailActivity.this.mapDetail);
				intents.putExtras(bundles);
				intents.setClass(BuyFreshDetailActivity.this,
						BuyOrRegisterActivity.class);
				startActivity(intents);
				break;
			// 分享
			case R.id.ibShare:
				// merId and the share texts come from the last detail given to setDetail.
				shareBiz.share(uMtitle, uMcontent,Constant.ACTIVITY_UNDERLINE_URL,merId);
				break;
			}
		}
	};

	private void getDataFromServer() {
		// 加载对话框
		dialog = DialogHelper.getInstance().createLoadingDialog(this,
				"正在加载，请稍后...");
		dialog.show();
	}

	private void getDetail() {
		// The "{goodsID}" key matches the placeholder in the url set below, so the product id goes
		// into the request path.
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		if (null != map) {
			map.put("commID ", CommSp2.getCommID());
			mapSubmit.put("{goodsID}", map.get("goodsID").toString());
		} else {
			// Used when no "detail" map was passed; the id then comes from the "id" string extra.
			String id = getIntent().getStringExtra("id");
			mapSubmit.put("{goodsID}", id);
		}
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url", "/goods/app/goods/service/goodsInfo/getSeafoodList/{goodsID}/");
		// The reply comes back to the handler with this value as msg.what, which is why case 6
		// parses the detail.
		rootMap.put("wat", 6);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	// handler 跟UI线程交互
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Closed first, so the loading dialog goes away whichever code the reply carries.
			DialogHelper.closeDialog(dialog);
			switch (msg.what) {
			// 登录
			case 1011:
				isLogin(dialog);
				break;
			case 500:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			// 商品下架
			case 15001:
				ToastHelper.getInstance()
						._toast(getResources().getString(
								R.string.goods_undercarriage));
				// The buy button and the specification row are both disabled.
				tvBuy.setEnabled(false);
				llSelectSpecification.setEnabled(false);
				break;
			case 6:
				// Reset to an empty map first, so an entity of "" leaves the click guards treating
				// the detail as not loaded.
				mapDetail = new HashMap<String, Object>();
				if (!JSONHelper.jsonToMap(msg.obj.toString()).get("entity")
						.equals("")) {
					mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(
							msg.obj.toString()).get("entity");
					setDetail();
				}
				break;
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}

/*
 * Shows one points-redeemable goods item. On create it finds the views, reads an optional "detail"
 * map from the intent, shows a loading dialog and sends a GET request for the item. The reply
 * reaches the handler, which stores the reply's "entity" map in mapDetail and calls setDetail to
 * fill the texts, photo and image web view. mapDetail is shared state: it is null before the reply
 * and an empty map if the entity is "". The click listener reads it before passing it to
 * BuyOrRegisterActivity, and sharing uses the title, content and id that setDetail copies out of
 * it.
 */
package com.taltarex.mobile.redeem.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.buyFresh.activity.BuyOrRegisterActivity;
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

public class RedeemDetailActivity extends TaltaRexBaseActivity {


	private TextView tvMenubarTitle, tvMenubarTitleRight, tvTitle,
			tvChildTitle, tvDescription, tvPriceDiscount, tvPrice, tvWeight,
			tvBuy;
	private ImageButton ibShare;
	private ImageView ivBigPhoto;
	private WebWin wwPhoto;
	private LinearLayout llSelectSpecification;
	private Dialog dialog = null;
	/**
	 * Filled from the entity's "products" list; only the first entry is read, for the point price.
	 */
	private List<Map<String, Object>> listSpecification;
	UmShareBiz shareBiz;
	/**
	 * Empty until setDetail runs, so sharing before the reply arrives sends empty strings and a
	 * null merId.
	 */
	private String uMtitle = "", uMcontent = "";
	/**
	 * map is the item passed in through the "detail" extra and may be null; mapDetail is the
	 * server entity and stays null until the Msg_Success reply arrives.
	 */
	private Map<String, Object> map = null, mapDetail = null;
	private String merId;
	private int widthPixels = 0, heightPixels = 0;
	private ImageDownloader image = ImageDownloader.getImageDownloader();
	BuyOrRegisterPopupWindow selectWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_fresh_detail);
		shareBiz = new UmShareBiz(this);
		// Views must be found before findView sets their text and listeners.
		initeView();
		findView();
	}

	private void initeView() {
		tvMenubarTitle = (TextView) findViewById(R.id.tv_title);
		tvMenubarTitleRight = (TextView) findViewById(R.id.tv_title_right);
		tvTitle = (TextView) findViewById(com.taltarex.arenasdk.R.id.tvTitle);
		tvChildTitle = (TextView) findViewById(R.id.tvChildTitle);
		tvDescription = (TextView) findViewById(R.id.tvTradeDescription);
		ibShare = (ImageButton) findViewById(R.id.ibShare);
		tvPriceDiscount = (TextView) findViewById(R.id.tvBuyPriceDiscount);
		tvPrice = (TextView) findViewById(R.id.tvBuyPrice);
		tvWeight = (TextView) findViewById(R.id.tvBuyWeight);
		tvBuy = (TextView) findViewById(R.id.tvParticipate);
		ivBigPhoto = (ImageView) findViewById(R.id.ivBigPhoto);
		wwPhoto = (WebWin) findViewById(R.id.wwPhoto);
		llSelectSpecification = (LinearLayout) findViewById(R.id.llSelectSpecification);
		// The purchase layout is reused for redemption: the button is relabelled and the price and
		// weight rows are hidden, because only the point cost is shown.
		tvBuy.setText("兑换");
		tvPrice.setVisibility(View.GONE);
		tvWeight.setVisibility(View.GONE);

	}

	private void findView() {
		tvMenubarTitle.setText(R.string.trade_detail);
		tvMenubarTitleRight.setVisibility(View.INVISIBLE);
		ibShare.setOnClickListener(listener);
		tvBuy.setOnClickListener(listener);
		llSelectSpecification.setOnClickListener(listener);
		map = (Map<String, Object>) getIntent().getSerializableExtra("detail");
		// The dialog is created before the request is sent, so the handler always has a dialog to
		// close.
		getDataFromServer();
		getDetail();

	}

	private void setDetail() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		widthPixels = mDisplayMetrics.widthPixels;

		// Keeps the photo at 4:3 of the screen width; for example, 1080 px wide gives 810 px high.
		heightPixels = (int) (widthPixels * 0.75f);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				widthPixels, heightPixels);

		ivBigPhoto.setLayoutParams(mParams);

		// Each of these entity keys must be present, because toString is called on each value.
		uMtitle = mapDetail.get("goodsName").toString();
		uMcontent = mapDetail.get("goodsDesc").toString();
		merId = mapDetail.get("goodsID").toString();
		tvTitle.setText(mapDetail.get("goodsName").toString());
		tvChildTitle.setText(mapDetail.get("goodsBrief").toString());
		tvDescription.setText(mapDetail.get("goodsDesc").toString());
		listSpecification = (List<Map<String, Object>>) mapDetail
				.get("products");
		// Shows the first product's score with a points suffix; for example, a score of 200 shows
		// as "200积分".
		tvPriceDiscount.setText(listSpecification.get(0).get("score")
				.toString()
				+ "积分");
		image.download(mapDetail.get("goodsLogo").toString().trim(), ivBigPhoto,
				ImageDownloader.ImageSize.IMAGE_SIZE_MIDDLE_JPG);
		setWebView();
	}

	private void setWebView() {
		String pics = mapDetail.get("goodsImgs").toString();
		wwPhoto.loadDataWithBaseURL(pics);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.llSelectSpecification: {
				// Ignores taps until a non-empty detail has arrived; mapDetail is empty when the
				// reply's entity was "".
				if (mapDetail == null || mapDetail.size() == 0) {
					break;
				}
				ExitApplication.getInstance().addFailActivity(
						RedeemDetailActivity.this);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Both the specification row and the redeem button send the same extras: score
				// true, active 1, and the whole detail map under "specification".
				intent.putExtra("score", true);
				intent.putExtra("active", 1);
				bundle.putSerializable("specification",
						(Serializable) mapDetail);
				intent.putExtras(bundle);
				intent.setClass(RedeemDetailActivity.this,
						BuyOrRegisterActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.tvParticipate: {
				ExitApplication.getInstance().addFailActivity(
						RedeemDetailActivity.this);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.putExtra("score", true);
				intent.putExtra("active", 1);
				bundle.putSerializable("specification",
						(Serializable) mapDetail);
				// The intent is built first, but it is only launched when a non-empty detail
				// exists.
				if (mapDetail != null && mapDetail.size() > 0) {

					intent.putExtras(bundle);
					intent.setClass(RedeemDetailActivity.this,
							BuyOrRegisterActivity.class);
					startActivity(intent);
				}
				break;
			}
			case R.id.ibShare:
				shareBiz.share(uMtitle, uMcontent, Constant.BUYFRESH_URL, merId);
				break;
			default:
				break;
			}
		}
	};

	private void getDataFromServer() {
		dialog = DialogHelper.getInstance().createLoadingDialog(this,
				"正在加载，请稍后...");
		dialog.show();
	}

	/**
	 * Registered as "wat" with the request in getDetail; handleMessage matches it to recognise the
	 * detail reply.
	 */
	private final static int Msg_Success = 6;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message code 500 closes the loading dialog and shows msg.obj as a toast.
			case 500:
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case Msg_Success:
				DialogHelper.closeDialog(dialog);
				// Starts as an empty map, so an entity of "" leaves the clicks disabled; otherwise
				// the parsed entity replaces it and setDetail fills the screen.
				mapDetail = new HashMap<String, Object>();
				if (!JSONHelper.jsonToMap(msg.obj.toString()).get("entity")
						.equals("")) {
					mapDetail = (Map<String, Object>) JSONHelper
							.jsonToMap(msg.obj.toString()).get("entity");
					setDetail();
				}
				break;
			// Message code 1011 passes the dialog to the inherited isLogin.
			case 1011:
				isLogin(dialog);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取详情
	 */
	private void getDetail() {
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		String goodsID;
		// The id comes from the "detail" map when it has entries; otherwise it falls back to the
		// plain "id" extra.
		if (map == null || map.size() == 0) {
			goodsID = getIntent().getStringExtra("id");
		} else {
			goodsID = map.get("goodsID").toString();
		}
		// The key matches the {goodsID} placeholder in the url template set below.
		mapSubmit.put("{goodsID}", goodsID);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url",
				"/goods/app/goods/service/goodsInfo/getSeafoodList/{goodsID}/");
		rootMap.put("wat", Msg_Success);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}
}

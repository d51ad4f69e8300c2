/*
 * Shows a merchant's detail page. findView resolves the merchant id from the intent extras, shows
 * a loading dialog and requests the merchant. The handler stores the reply's "entity" in
 * mapDetail, and setDetail then fills the name, logo, category icon, address, introduction,
 * coordinates, discount icon and images from it. Click handlers use mapDetail to open a map
 * location, share, open the discount activity, or log and place a phone call; they can also open
 * the points screen when there is a network connection. onResume and onStop report entering and
 * leaving to BLog for merchants whose passed-in state is "1", and onActivityResult forwards
 * results to the Umeng SSO handler.
 */
package com.taltarex.mobile.shop.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.common.jump.CommonJumper;
import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.discount.activity.DetailActivity;
import com.taltarex.mobile.point.activity.MyPointActivity;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.FileHelper;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.TimeUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.web.WebWin;
import com.taltarex.mobile.widget.SelectPicPopupWindowView;
import com.mirelor.umeng.UmShareBiz;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 商家详情界面
 */
public class TraderDetailActivity extends TaltaRexBaseActivity {

	private TextView tvTraderDetailTitle, tvTraderTitle, tvTraderAddress,
			tvTraderIntroDetail, tvOne, tvTitleScore;
	private ImageView ivTraderPic, ivTraderType, ivTraderShare, ivPreferential,
			ivCall;
	private WebWin wwPhoto;
	private Map<String, Object> map = null;
	/**
	 * Null until the Msg_Success reply arrives; the discount and phone clicks check for this and
	 * do nothing before then.
	 */
	private Map<String, Object> mapDetail;
	private Dialog dialog = null;
	/**
	 * Set only when a non-empty "HotTrader" extra is present; in that case the merchant id is
	 * always taken from map.
	 */
	private String hotTrader = null;
	SelectPicPopupWindowView menuWindow;
	private ImageDownloader image = null;
	private String uMtitle = "", uMcontent = "";
	private String merId;
	UmShareBiz shareBiz;
	private LinearLayout llMap,llScore;
	/**
	 * Both stay 0 until setDetail parses them, so a map tap before the reply passes 0, 0.
	 */
	private float longitude, latitude;
	/**
	 * Becomes true once a call record has been saved in saveFile.
	 */
	private boolean hadCall = false;
	private String filename;
	/**
	 * Used only in onActivityResult, to find the SSO handler for a returning authorisation.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	String memID = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trader_detail);
		shareBiz = new UmShareBiz(this);
		initView();
		findView();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Recomputed on every start using the same order as getShopDetail, but without the "id"
		// fallback; when hotTrader is set, map must be non-null.
		if (hotTrader != null) {
			memID = map.get("merID").toString();
		} else {
			if (map == null) {
				memID = getIntent().getStringExtra("merID");
			} else {
				memID = map.get("merID").toString();
			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Pairs with inMerDetail in onResume, so each visible period of a state-"1" merchant is
		// reported as one enter and one leave; a missing merID is sent as the string "null".
		if (map != null && map.containsKey("state")
				&& map.get("state").toString().equals("1")) {
			BLog.getInstance().outMerDetail(map.get("merID") + "");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
		if (map != null && map.containsKey("state")
				&& map.get("state").toString().equals("1")) {
			BLog.getInstance().inMerDetail(map.get("merID") + "");
		}
	}

	/**
	 * 使用sso授权必须要实现onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void initView() {
		tvTraderDetailTitle = (TextView) findViewById(R.id.tv_title);
		tvOne = (TextView) findViewById(R.id.tv_one);
		tvTitleScore = (TextView) findViewById(R.id.tv_title_score);
		tvTraderTitle = (TextView) findViewById(R.id.tv_trader_title);
		tvTraderAddress = (TextView) findViewById(R.id.tv_trader_address);
		tvTraderIntroDetail = (TextView) findViewById(R.id.tv_trader_intro_detail);
		ivTraderPic = (ImageView) findViewById(R.id.iv_trader_pic);
		ivTraderType = (ImageView) findViewById(R.id.iv_trader_type);
		ivTraderShare = (ImageView) findViewById(R.id.iv_trader_share);
		wwPhoto = (WebWin) findViewById(R.id.wwPhoto);
		ivPreferential = (ImageView) findViewById(R.id.iv_trader_hui);
		llMap = (LinearLayout) findViewById(R.id.ll_trader_ditu);
		// Shows the stored point value once at creation; the row holding it is made invisible in
		// findView.
		tvTitleScore.setText(UserSp.getPoint());
		this.ivCall = (ImageView) findViewById(R.id.iv_trader_phone);
		llScore=(LinearLayout)findViewById(R.id.ll_score);
		

	}

	private void findView() {
		tvTraderDetailTitle.setText(getResources().getString(R.string.shop_title));
		// INVISIBLE keeps the row's space, but the row takes no touches, so its click case only
		// runs if it is made visible.
		llScore.setVisibility(View.INVISIBLE);
		Intent intent = getIntent();
		// An empty "HotTrader" string is treated the same as a missing one.
		if (intent.getStringExtra("HotTrader") != null
				&& !"".equals(intent.getStringExtra("HotTrader"))) {
			hotTrader = intent.getStringExtra("HotTrader");
		}
		map = (Map<String, Object>) intent.getSerializableExtra("detail");
		// The dialog exists before the request is sent, so each handler branch that closes it has
		// a dialog to close.
		getDataFromServer();
		getShopDetail();
		this.ivCall.setOnClickListener(listener);
		ivTraderShare.setOnClickListener(listener);
		ivPreferential.setOnClickListener(listener);
		llMap.setOnClickListener(listener);
		llScore.setOnClickListener(listener);


	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_trader_ditu:
				// Passes the coordinates parsed in setDetail to the map location screen.
				CommonJumper.jumpToBaiduLocation(TraderDetailActivity.this,
						longitude, latitude);

				break;
			case R.id.iv_trader_share:
				shareBiz.share(uMtitle, uMcontent, Constant.SHOP_URL, merId);
				break;
			case R.id.iv_trader_hui:
				// Checks the network first; the discount screen opens only after the detail has
				// loaded, and it receives the merchant's "activityID".
				if (!NetworkUtil.isConnectedNet(TraderDetailActivity.this)) {
					Toast.makeText(TraderDetailActivity.this,
							getResources().getString(com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT)
							.show();
				} else {
					if (mapDetail != null) {
						Intent intent = new Intent();
						intent.setClass(TraderDetailActivity.this,
								DetailActivity.class);
						intent.putExtra("actvtID", mapDetail
								.get("activityID").toString());
						startActivity(intent);
					}
				}
				break;
			case R.id.iv_trader_phone:
				// Records the call before dialling: name, phone and a timestamp built from the
				// current time are appended to the user's file, and then the number is called.
				if (mapDetail != null) {
					final String phone = mapDetail.get("phone").toString();
					String name = mapDetail.get("merchantName").toString();
					String time = TimeUtil.timeStampToDate(String
							.valueOf(System.currentTimeMillis()));
					mapDetail.get("merchantLogo").toString();
					// A LinkedHashMap keeps the entries in the order name, phone, time.
					Map<String, String> map = new LinkedHashMap<String, String>();
					map.put("name", name);
					map.put("phone", phone);
					map.put("time", time);
					saveFile(map);
					PhoneCallUtil.getInstances().PhoneCall(
							TraderDetailActivity.this, phone);// 打电话
				}
				break;
			case R.id.ll_score:
				// Checks the network before opening the points screen.
				if (!NetworkUtil.isConnectedNet(TraderDetailActivity.this)) {
					Toast.makeText(TraderDetailActivity.this,
							getResources().getString(com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent();
					intent.setClass(TraderDetailActivity.this, MyPointActivity.class);
					startActivity(intent);
				}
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

	private final static int Msg_Success = 6;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The parsed entity replaces mapDetail directly, and setDetail runs without checking
			// for an empty entity.
			case Msg_Success:
				DialogHelper.closeDialog(dialog);
				mapDetail = new HashMap<String, Object>();
				mapDetail = (Map<String, Object>) JSONHelper
						.jsonToMap(msg.obj.toString()).get("entity");
				setDetail();
				break;
			// Message code 1011 passes the dialog to the inherited isLogin.
			case 1011:
				isLogin(dialog);
				break;
			// Message code 500 closes the dialog and shows msg.obj as a toast.
			case 500:
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;

			default:
				break;
			}
		}
	};

	private void setDetail() {

		// Share title and content are copied from the detail, so sharing before the reply sends
		// empty strings.
		uMtitle = mapDetail.get("merchantName").toString();
		uMcontent = mapDetail.get("introduction").toString();
		image = ImageDownloader.getImageDownloader();
		image.download(mapDetail.get("merchantLogo").toString(), ivTraderPic,
				ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
		tvTraderTitle.setText(uMtitle);
		merId = mapDetail.get("merID").toString();
		// Runs before the remaining fields are read, so the discount icon is hidden or kept as
		// soon as the name and id are set.
		isHui();
		String category = mapDetail.get("category").toString();
		// Only category codes "1", "2" and "3" set an icon; any other value leaves the layout's
		// default background.
		if (category.equals("1")) {
			ivTraderType.setBackgroundResource(R.drawable.waimaisongcan);
		} else if (category.equals("2")) {
			ivTraderType.setBackgroundResource(R.drawable.shenghuozahuo);
		} else if (category.equals("3")) {
			ivTraderType.setBackgroundResource(R.drawable.jujiafuwu);
		}
		tvTraderAddress.setText(mapDetail.get("stree").toString());
		tvTraderIntroDetail.setText(uMcontent);

		// Both values must be numeric strings, because Float.parseFloat throws on anything else;
		// for example, "31.23" becomes 31.23f.
		latitude = Float.parseFloat(mapDetail.get("latitude").toString());
		longitude = Float.parseFloat(mapDetail.get("longitude").toString());

		setWebView();
	}

	/**
	 * 是否有优惠
	 */
	private void isHui() {
		String isHui = mapDetail.get("activity").toString();
		// Any value other than "1", including "0", hides the discount icon with GONE; nothing in
		// this class shows it again.
		if (!"1".equals(isHui)) {
			this.ivPreferential.setVisibility(View.GONE);
		}

	}

	private void setWebView() {
		String pics = mapDetail.get("merchantImgs").toString();
		wwPhoto.loadDataWithBaseURL(pics);
	}

	/***
	 * 商家详情
	 */
	private void getShopDetail() {
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		String merID;
		// Resolution order: the detail map when HotTrader is set or map exists, then the "merID"
		// extra, then the "id" extra if "merID" is blank.
		if (hotTrader != null) {
			merID = map.get("merID").toString();
		} else {
			if (map == null) {
				Intent intent = getIntent();
				merID = intent.getStringExtra("merID");
				if(StringUtil.isBlank(merID)){
					merID = intent.getStringExtra("id");
				}
			} else {
				merID = map.get("merID").toString();
			}
		}
		// The key matches the {merID} placeholder in the url template below.
		mapSubmit.put("{merID}", merID);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url",
				"/taltarex_api/app/taltarex/service/merchant/noLogin/{merID}");
		rootMap.put("wat", Msg_Success);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	private void saveFile(Map map) {
		// Records are kept per registered phone number in a file such as "<phone>.txt";
		// MODE_APPEND adds each call after the earlier records instead of overwriting them.
		filename = UserSp.getRegPhone();
		new FileHelper(this, filename + ".txt").saveFile(map,
				Context.MODE_APPEND);
		hadCall = true;
	}

}

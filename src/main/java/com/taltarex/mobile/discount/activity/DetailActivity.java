/*
 * Shows the details of one discount activity and acts on them. onCreate sets the layout, initeView
 * binds the widgets, and findView registers one click listener, shows a loading dialog and calls
 * getDiscountDetail. getDiscountDetail sends a GET request through JSONRequest with the handler as
 * its target. The handler parses the reply into mapDetail and calls setDetail, which fills the
 * views, the share fields and the coordinates. Until that reply arrives, mapDetail is null, so the
 * call and seller clicks do nothing, and share and map clicks use empty or zero values.
 */
package com.taltarex.mobile.discount.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.jump.CommonJumper;
import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.android.util.TimeUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.point.activity.MyPointActivity;
import com.taltarex.mobile.shop.activity.TraderDetailActivity;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.FileHelper;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.web.WebWin;
import com.taltarex.mobile.widget.SelectPicPopupWindowView;
import com.mirelor.umeng.UmShareBiz;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 优惠详情
 */
@SuppressLint("HandlerLeak")
public class DetailActivity extends TaltaRexBaseActivity {
	
	// 优惠Title
	private TextView tvMenubarTitle;
	
	//标题栏积分数
	private TextView tv_title_score;
	private TextView tvOne;
	
	// 积分详情页面
	private LinearLayout llScore;
	
	/**
	 * Loading dialog created in findView; the handler closes it on message 7 or 500 and passes it
	 * to isLogin on 1011.
	 */
	private Dialog dialog;
	// 优惠标题
	private TextView tvTitle;
	// 发布时间
	private TextView tvTime ;
	// 商家店名
	private TextView tvActivitySallor;
	// 有效时间
	private TextView tvActivityTime;
	// 商家地址
	private TextView tvAddress;
	//详情换为webview加载
	private WebWin wwPhoto;
	
	//经纬度
	private float latitude;
	/**
	 * Set only by setDetail from the response; before that both keep their default 0, which is
	 * what a map click would pass.
	 */
	private float longitude;

	// 所在位置
	private LinearLayout llMap;

	/**
	 * Serialized "detail" extra from the starting Intent; when present, its actvtID is used
	 * instead of the plain "actvtID" string extra.
	 */
	private Map<String, Object> map = null;
	// 接收优惠详情信息
	private Map<String, Object> mapDetail;
	private ImageButton ibCall;
	private ImageButton ibShare;
	// 保存通话信息的文件名
	private String filename;		
	//优惠ID
	private String actvtID;
	SelectPicPopupWindowView menuWindow;
	//使用友盟plugin
	UmShareBiz shareBiz;
	/**
	 * Used only in onActivityResult, to look up the sign-in handler for a request code.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	/**
	 * Stay empty until setDetail runs, so sharing before the reply sends empty text and a null
	 * actvtID.
	 */
	private String uMtitle = "";
	private String uMcontent = "";

	// 给控件注册监听器，实现点击事件
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 电话图标点击事件
			case R.id.ib_call:
				// The null check keeps a click made before the detail reply from doing anything.
				if (mapDetail != null) {
					String phone = mapDetail.get("contactPhone").toString(); // 电话号码
					String name = mapDetail.get("merchantName").toString(); // 名字 
					// The current time in milliseconds, turned into text, is stored as the call
					// time.
					String time = TimeUtil.timeStampToDate(
							String.valueOf(System.currentTimeMillis())); // 通话时间
					// A LinkedHashMap keeps name, phone and time in insertion order when the
					// record is written.
					Map<String, String> map = new LinkedHashMap<String, String>();
					map.put("name", name);
					map.put("phone", phone);
					map.put("time", time);
					// The call record is appended to the file before the dialer is started.
					saveFile(map);
					PhoneCallUtil.getInstances().PhoneCall(DetailActivity.this, phone);
				}
				break;
			// 分享点击事件
			case R.id.ib_share:
				shareBiz.share(uMtitle, uMcontent, Constant.ACTIVITY_URL, actvtID);
				
				break;
			case R.id.llMap:
				//地图位置点击事件
					CommonJumper.jumpToBaiduLocation(DetailActivity.this, longitude, latitude);

				break;
			case R.id.tv_seller_name:
				
				
				// Opening the seller page needs a network connection; offline, only a toast
				// appears. merID comes from the detail reply.
				if (!NetworkUtil.isConnectedNet(DetailActivity.this)) {
					Toast.makeText(DetailActivity.this, DetailActivity.this.getResources().getString(com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT).show();
				}else if (mapDetail != null) {
					Intent intent = new Intent();
					intent.putExtra("merID", mapDetail.get("merID").toString());
					intent.setClass(DetailActivity.this, TraderDetailActivity.class);
					DetailActivity.this.startActivity(intent);
				}
			

				break;
			case R.id.ll_score:
				// 跳到积分详情页面
				if (!NetworkUtil.isConnectedNet(DetailActivity.this)) {
					Toast.makeText(DetailActivity.this, DetailActivity.this.getResources().getString(com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT).show();
				}else {
				Intent intent = new Intent();
				intent.setClass(DetailActivity.this, MyPointActivity.class);
				startActivity(intent);
				}
				break;
				
			default:
					break;
			}
		}
	};
	
	// 网络请求返回类
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// what 7 matches the "wat" value set in getDiscountDetail; 500 is a failure carrying a
			// message, 1011 goes to the base login check, and 1 is a score reply.
			switch (msg.what) {
			// 详情返回
			case 7:
				DialogHelper.closeDialog(dialog);
				mapDetail = new HashMap<String, Object>();
				// The "entity" object of the reply JSON becomes mapDetail, which setDetail reads
				// next.
				mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
				setDetail();
				break;

			// 请求失败
			case 500:
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			
			case 1011:
				isLogin(dialog);
				break;
			//积分返回
			case 1:
				// Only scoreResult "0" stores the new score; the toast with the points gained also
				// needs a non-blank login ID.
				Map<String, Object> json = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
				if(json!=null){
					
					String scoreResult = json.get("scoreResult").toString();
					String sponit = json.get("sponit").toString();
					if (scoreResult.equals("0")) {
						
						UserSp.setPoint(String.valueOf(json.get("score")));
						if (!StringUtil.isBlank(UserSp.getLoginID())) {
							ToastHelper.getInstance()._toast("恭喜您获得了" + sponit + "积分");
						}
						
					}
				}
				
				break;
				
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, so this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// initeView must run before findView, because findView uses the fields it assigns.
		setContentView(R.layout.activity_discount_detail);
		shareBiz = new UmShareBiz(this);
		// initeView初始化控件
		initeView();
		// findView绑定控件和预处理数据
		findView();
	}


	@Override
	protected void onStart() {
		super.onStart();

	}
	
	@Override
	protected void onStop() {
		super.onStop();

	}

	/** SSO授权回调 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO result from sharing is passed to the Umeng handler for this requestCode so the
		// authorization can complete.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initeView() {
		tvOne = (TextView) findViewById(R.id.tv_one);
		tv_title_score = (TextView) findViewById(R.id.tv_title_score);
		tvMenubarTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle = (TextView) findViewById(R.id.tv_good_title);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvActivitySallor = (TextView) findViewById(R.id.tv_seller_name);
		tvActivityTime = (TextView) findViewById(R.id.tv_activity_times);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		ibCall = (ImageButton) findViewById(R.id.ib_call);
		ibShare = (ImageButton) findViewById(R.id.ib_share);
		wwPhoto = (WebWin) findViewById(R.id.wwPhoto);
		llMap = (LinearLayout) findViewById(R.id.llMap);
		llScore = (LinearLayout) findViewById(R.id.ll_score);
		
		//标题的积分数
		tv_title_score.setText(UserSp.getPoint());

	}

	/**
	 * 绑定控件、获取优惠详情、注册监听事件
	 */
	private void findView() {
		tvMenubarTitle.setText(getResources().getString(R.string.favorable_title));
		llScore.setVisibility(View.INVISIBLE);
		// 注册监听器
		ibCall.setOnClickListener(listener);
		ibShare.setOnClickListener(listener);
		// 地图位置监听
		llMap.setOnClickListener(listener);
		tvActivitySallor.setOnClickListener(listener);
		llScore.setOnClickListener(listener);
		
		// Null when the extra is absent; getDiscountDetail then falls back to the "actvtID" string
		// extra.
		map = (Map<String, Object>) getIntent().getSerializableExtra("detail");
		//加载提示框
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		// 显示提示框
		dialog.show();
		// 获取优惠详情
		getDiscountDetail();
	}

	/**
	 *  显示详情包括电话、名称、位置等等
	 */
	private void setDetail() {
		
		// toString is called on every value read here, so each key must be present in the entity
		// map.
		uMtitle = mapDetail.get("actvtName").toString();		//分享Title
		uMcontent = mapDetail.get("summary").toString();		//分享摘要
		actvtID = mapDetail.get("actvtID").toString();
		
		tvTitle.setText((mapDetail.get("actvtName").toString()));
		DateUtil dateUtil = new DateUtil();
		String disTime = mapDetail.get("tsedit").toString();
		String time = dateUtil.tranStringForDate(disTime);
		tvTime.setText(time);
		tvActivitySallor.setText((mapDetail.get("merchantName").toString()));
		
		String starTime = mapDetail.get("startTime").toString();
		String endTime = mapDetail.get("endTime").toString();
		
		String start = dateUtil.tranStringToDay(starTime);
		String end = dateUtil.tranStringToDay(endTime);
		
		// The two day strings are joined with a hyphen; for example, start "S" and end "E" display
		// as "S-E".
		tvActivityTime.setText(start+"-"+end);
		
		tvAddress.setText((mapDetail.get("stree").toString()));
		
		
		String des = mapDetail.get("description").toString();
		// Both coordinates must parse as floats; a non-numeric value throws NumberFormatException.
		latitude = Float.parseFloat(mapDetail.get("latitude").toString());
		longitude = Float.parseFloat(mapDetail.get("longitude").toString());
		// The description is loaded into the web view instead of a TextView.
		wwPhoto.loadDescWithBaseURL(des);

	}

	/**
	 * 网络请求
	 */
	private void getDiscountDetail() {
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		// The key is written with braces, the same token as the placeholder at the end of the url.
		// If neither extra gives an ID, mapSubmit stays empty.
		if (map != null) {
			String actvtID = map.get("actvtID").toString();
			mapSubmit.put("{actvtID}", actvtID);
		} else {
			String actvId = getIntent().getStringExtra("actvtID");
			if (actvId != null && !actvId.equals("")) {
				mapSubmit.put("{actvtID}", actvId);
			}
		}
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url", "https://api.shop-service.example:8080/taltarex_api/app/taltarex/service/cmmactivity/noLogin/{actvtID}");
		// The handler receives this value as msg.what and routes it to case 7.
		rootMap.put("wat", 7);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	/**
	 * 保存通话信息(名字，电话，时间)
	 */
	private void saveFile(Map map) {
		// 保存的文件名为当前用户手机号码.txt
		filename = UserSp.getRegPhone();
		// The file is named after the registered phone, and append mode makes each call add a
		// record instead of replacing the last one.
		new FileHelper(this, filename + ".txt").saveFile(map,
				Activity.MODE_APPEND);
	}

}

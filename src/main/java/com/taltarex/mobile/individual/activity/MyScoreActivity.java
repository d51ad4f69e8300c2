/*
 * Shows the user's score screen: a header with the total score and an advert carousel over a
 * pull-to-refresh, paged list of score history. onCreate builds the views, then asks the server
 * for the score sum (replied to handler2) and for the first history page (replied to handler).
 * Each request carries a "wat" number that matches the case of the handler that reads the reply.
 * Scanning a QR code requests its score details, then asks the user to confirm before a second
 * request applies the score. A successful apply refreshes the history and briefly shows a +/-
 * label over the total.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.app.service.AdvertService;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.individual.adapter.MyScoreListViewAdapter;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.main.activity.AdShow;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.advert.MyImgScroll;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.QRCodeScanActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 我的积分
 */

public class MyScoreActivity extends TaltaRexBaseActivity {
	private TextView tvMyScoreTitle;
	private PullToRefreshListView lvScoreHistory;
	private ListView lvMyScore;
	private Dialog dialog;
	private Handler mHandler;
	/**
	 * The adapter is built over list, the running list of every history row loaded so far; list2
	 * holds only the last page received.
	 */
	private MyScoreListViewAdapter<Map<String,Object>> adapter;
	private List<Map<String,Object>> list;
	private List<Map<String, Object>> list2;
    private Animation ann;
	private MyImgScroll myImgScroll;
	private View linearView;
	private LinearLayout ovalLayout;// 圆点布局
	private ImageDownloader imageDownloader = ImageDownloader.getImageDownloader();
	/**
	 * Queued on mHandler by setAdvert when the cached advert JSON cannot be parsed. onDestroy
	 * removes it so no retry runs after the screen is gone.
	 */
	private final Runnable advertRetry = new Runnable() {
		@Override
		public void run() {
			setAdvert();
		}
	};

	private TextView tv_myscore,tvOne;// 显示我的积分
	/**
	 * Paging state: pageNo is reset to 1 on refresh and raised by one before each load-more
	 * request.
	 */
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	/**
	 * Filled from the detail reply for a scanned code and shown in the confirmation dialog.
	 */
	private String score_ponit,scoreExchange;
	/**
	 * The scanned code's result, kept so the confirm button can send it again in getScoll.
	 */
	private String scoreType;
	private ImageView ivScorePic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individual_score);
		// initView must come first because findView uses the title and list views it looks up.
		// findView also creates mHandler and the header views that later calls need.
		initView();
		findView();
		sendRequestGetScoreHistory();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		closeActivity();
		
		MobclickAgent.onResume(this);  
		// Re-reads the stored score so the header shows any change made while another screen was
		// in front.
		tv_myscore.setText(GetUserInfo.getInstance().getScore());
	}

	private void initView() {
      ann =  AnimationUtils.loadAnimation(this, R.anim.anima);
		
		tvMyScoreTitle = (TextView) findViewById(R.id.tv_title);
		lvScoreHistory = (PullToRefreshListView) findViewById(R.id.lv_trader);
	}
	
	/**
	 * Starts the scanner with request code 1, which onActivityResult checks.
	 */
	public void jumpScore(View v) {
		Intent intent= new Intent(MyScoreActivity.this,QRCodeScanActivity.class);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan with request code 1 is handled; a cancelled scan does nothing.
		if(requestCode==1 && resultCode==RESULT_OK){
			scoreType = data.getStringExtra("result");
			getScollDetail(scoreType);
		}
	}

	/**
	 * Applies the scanned score once the user confirms: sends type "3" with the scoreType, and the
	 * reply is read by case 0 of handler.
	 */
	private void getScoll(String scoreType){
		Map<String,Object> mapSubmit = new HashMap<String, Object>();
		mapSubmit.put("type", "3");
		mapSubmit.put("scoreType", scoreType);
		Map<String,Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url","https://api.lifeapp.example:8080/lifeapp_api/app/lifeapp/service/scrConfig/callScore?");
		rootMap.put("wat", 0);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}
	
	/**
	 * Asks for the details of a scanned code; the "{scoreType}" key matches the placeholder in the
	 * URL, and case 3 reads the reply.
	 */
	private void getScollDetail(String scoreType){
		Map<String,Object> mapSubmit = new HashMap<String, Object>();
		mapSubmit.put("{scoreType}", scoreType);
		Map<String,Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url","https://api.lifeapp.example:8080/lifeapp_api/app/lifeapp/service/scrConfig/{scoreType}/details");
		rootMap.put("wat", 3);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
		
	}
	
	//查询成功后的结果集
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Handles replies for the apply (0), history page (1) and code details (3) requests, plus
		// error (500) and login (1011) messages.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Map<String, Object> jsonObj = null;
			switch (msg.what) {
			case 0:
				if (msg.obj != null) {
					jsonObj = JSONHelper.jsonToMap(msg.obj.toString());
					Map<String, Object> map = (Map<String, Object>) jsonObj.get("entity");
					if(map!=null){
					// The entity must hold scoreResult, sponit and score, or toString() on a
					// missing value throws.
					String scoreResult = map.get("scoreResult").toString();//判断是否成功
					String sponit = map.get("sponit").toString();
					GetUserInfo.getInstance().setScore(map.get("score").toString());
					// A scoreResult of "0" means success; any other value shows the server's
					// errInfo text.
					if(scoreResult.equals("0")){
					  refreshData();
						GetUserInfo.getInstance().setScore(map.get("score").toString());
					tvOne.setVisibility(View.VISIBLE);
					// The sign follows scoreExchange: with sponit "50", a value of "0" shows
					// "-50分" and any other value shows "+50分".
					if(map.get("scoreExchange").toString().equals("0")){
						tvOne.setText("-"+sponit+"分");
						}else{
						tvOne.setText("+"+sponit+"分");
						}
						tvOne.startAnimation(ann);
						// After 2000 ms the label is hidden and the total is redrawn from the
						// score stored above.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								tvOne.setVisibility(View.INVISIBLE);
								tv_myscore.setText(GetUserInfo.getInstance().getScore());
							}
						}, 2000);
					}else{
						ToastHelper.getInstance()._toast(map.get("errInfo").toString());
					}
				}
				}
				break;
			case 1:
				// The parsed page goes to updateListView, which appends it to list.
				list2=JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
				updateListView(list2);
				break;
			case 3:
				if (msg.obj != null) {
					jsonObj = JSONHelper.jsonToMap(msg.obj.toString());
					// The entity counts as missing when it is absent or when its text form is
					// "null"; either case shows a "QR code data does not exist" toast.
					if(jsonObj.get("entity")==null || jsonObj.get("entity").toString().equals("null")){
						ToastHelper.getInstance()._toast("您扫描的二维码数据不存在！");
					}else{
						Map<String, Object> map = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
						score_ponit = map.get("scorePoint").toString();//获取积分
						scoreExchange = map.get("scoreExchange").toString();//获取操作类型
						openBuilder();
					}
				}
				break;
			// Closes the loading dialog so an error does not leave it on screen, then shows the
			// message text.
			case 500:
			    dialog.dismiss();
				ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
				break;
			case 1011:
				isLogin(dialog);
				break;
			}
		}
	};
	


	private void findView() {
		tvMyScoreTitle.setText(getResources().getString(R.string.my_score));
		// mHandler runs the delayed refresh, load-more and advert retry tasks.
		mHandler = new Handler();
		setAdapter();
		pullListView();
		initAdvert();
	}
	
	
	/**
	 * Shows the loading dialog, then starts both requests; the dialog is closed later by
	 * updateListView or case 500.
	 */
	private void sendRequestGetScoreHistory() {
		dialog  = DialogHelper.getInstance().createLoadingDialog(MyScoreActivity.this,"正在加载，请稍后...");
		dialog.show();
		getAllScore();
		getScoreHistory(pageSize, pageNo);
	}

	/**
	 * Sends no parameters; handler2 reads the reply under case 2.
	 */
	private void getAllScore(){
		Map<String,Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map",null);
		rootMap.put("url","https://api.lifeapp.example:8080/lifeapp_api/app/lifeapp/service/scrConfig/getScoreSum");
		rootMap.put("wat", 2);
		new JSONRequest(JSONRequest.GET,rootMap,handler2,HttpUtil.ACTION_URI);
	}
	
	/**
	 * The reply arrives in case 1 of handler and is appended, so callers clear list first when
	 * they want page 1 alone.
	 */
	private void getScoreHistory(int pageSize,int pageNo){
		Map<String,Object> inforMap = new HashMap<String, Object>();
		inforMap.put("pageIndex", pageNo);
		inforMap.put("pageSize", pageSize);
		Map<String,Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map",inforMap);
		rootMap.put("url","https://api.lifeapp.example:8080/lifeapp_api/app/lifeapp/service/scrConfig/getScoreSeq?");
		rootMap.put("wat", 1);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}
	//查询成功后的总积分
		Handler handler2 = new Handler() {
			// Only case 2, the score sum, is handled: the stored score and the header text are
			// updated together.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 2:
					Map<String, Object> jsonObj;
					if (msg.obj != null) {
						jsonObj = JSONHelper.jsonToMap(msg.obj.toString());
						Map<String, Object> map = (Map<String, Object>) jsonObj.get("entity");
						if(map!=null){
						GetUserInfo.getInstance().setScore(map.get("score").toString());
						tv_myscore.setText(GetUserInfo.getInstance().getScore());
						}
					}
					break;
				}
			}
		};
		

	/**
	 * Starts again from page 1 after a successful apply. The adapter shows the emptied list at
	 * once, and the new rows arrive later through case 1.
	 */
	private void refreshData(){
		list.clear();
		pageNo = 1;
		getScoreHistory(pageSize, pageNo);
		onLoad();
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Load-more starts enabled; updateListView turns it off when a page comes back empty.
	 */
	private void setAdapter() {
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		adapter = new MyScoreListViewAdapter<Map<String, Object>>(this, list);
		lvScoreHistory.setPullLoadEnable(true);
		lvScoreHistory.setAdapter(adapter);
	}

	/**
	 * The header layout holds the advert carousel, its dot row, the total score and the floating
	 * tvOne label used after an apply.
	 */
	private void initAdvert() {
		linearView = getLayoutInflater().inflate(R.layout.include_myscore2,null);
		myImgScroll = (MyImgScroll) linearView.findViewById(R.id.home_advert_scroll);
		ovalLayout = (LinearLayout) linearView.findViewById(R.id.viewPager_ll);	
		tv_myscore = (TextView) linearView.findViewById(R.id.tv_myscore);//获取总积分元素
		tvOne = (TextView) linearView.findViewById(R.id.tvOne);
		tv_myscore.setText(GetUserInfo.getInstance().getScore());
		
		// The header scrolls with the history rows because it is added to the list itself.
		lvScoreHistory.addHeaderView(linearView);
		setAdvert();
	}
	

	/**
	 * Reads the cached advert JSON. An empty string does nothing, and JSON that cannot be parsed
	 * schedules advertRetry after 10000 ms.
	 */
	private void setAdvert() {
		String jsonString = AdvertService.getFileToJson("2"); // 获取广告json
		if (!"".equals(jsonString)) {
			Map<String, Object> map = JSONHelper.jsonToMap(jsonString);
			if (map != null) {
				// 为每条广告生成图片视图
				List<View> listViews = new ArrayList<View>();
				Object objPageEntity = map.get("pageEntity");
				// The list is skipped when pageEntity is absent or holds the text "null".
				if (objPageEntity != null && !"null".equals(objPageEntity)) {
					List<Map<String, Object>> listmap = (List<Map<String, Object>>) objPageEntity;

					for (Map<String, Object> advert : listmap) {
						ImageView imageView = new ImageView(MyScoreActivity.this);
						imageView.setOnClickListener(new AdverListener(advert.get("body").toString(),advert.get("advertID").toString()));
						imageDownloader.download(advert.get("pics").toString(),imageView,ImageDownloader.ImageSize.IMAGE_SIZE_SMALL_JPG);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY); 
						listViews.add(imageView);
					}
					if (myImgScroll != null) {
						// Rotates the images every 4*1000 ms, with one dot per image in ovalLayout
						// showing the focused and normal states.
						myImgScroll.start(this, listViews, 4*1000,
								ovalLayout, R.layout.item_advert_bottom,
								R.id.ad_item_v, R.drawable.dot_focused, R.drawable.dot_normal);
					} else {
						setAdvert();
					}
				}
			} else {
				mHandler.postDelayed(advertRetry, 10000);
			}
		}
	}
	/**
	 * Holds one advert's body and advertID; a tap opens AdShow with these and type 2, then logs
	 * the click.
	 */
	class AdverListener implements View.OnClickListener{
		private String content=null;
		private String advertID=null;
        public AdverListener(String content,String advertID){
        	this.content=content;
        	this.advertID=advertID;
        }
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("body", content);
			bundle.putString("advertID", advertID);
			bundle.putInt("type", 2);
			intent.setClass(MyScoreActivity.this, AdShow.class);
			intent.putExtras(bundle);
			MyScoreActivity.this.startActivity(intent);
			BLog.clickAdver(advertID, 2);
		}
		
	}
	
	/**
	 * Both gestures wait 2000 ms on mHandler before asking the server for data.
	 */
	private void pullListView() {
		lvScoreHistory.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh clears the rows, resets to page 1 and asks for both the total and the
				// first page again.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						list.clear();
						pageNo = 1;
						getAllScore();
						getScoreHistory(pageSize, pageNo);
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
						// After a refresh, pageNo is 1; each load-more raises it to 2, 3 and so on
						// before the request.
						++pageNo;
						getScoreHistory(pageSize, pageNo);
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
	 * Stops both the refresh and load-more indicators, whichever is showing, and stamps the header
	 * with the local time.
	 */
	private void onLoad() {
		lvScoreHistory.stopRefresh();
		lvScoreHistory.stopLoadMore();
		lvScoreHistory.setRefreshTime(new Date().toLocaleString());
	}
	
	/**
	 * An empty or null page turns off load-more, because there is nothing more to fetch.
	 */
	private void updateListView(List<Map<String, Object>> list2) {
		if (list2 != null & list != null) {
			if (list2.size() == 0) {
				lvScoreHistory.setPullLoadEnable(false);
			} else {
				lvScoreHistory.setPullLoadEnable(true);
				// Rows are appended, so pages build up in the order they arrive.
				list.addAll(list2);
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				DialogHelper.closeDialog(dialog);
			}
		} else {
			lvScoreHistory.setPullLoadEnable(false);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the pending advert retry so it cannot run after the screen is destroyed.
		mHandler.removeCallbacks(advertRetry);
		if(myImgScroll.isAlive()){
			myImgScroll.stopTimer();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Stops the carousel timer while the screen is not visible.
		if(myImgScroll.isAlive()){
			myImgScroll.stopTimer();
		}

	}
	
	/**
	 * 构造Builder
	 */
	private void openBuilder() {
		// The dialog shows the points from the detail reply. Confirm sends the apply request, and
		// Cancel only closes the dialog.
		new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.prompt))
		.setMessage(getResources().getString(R.string.score_prompt)+score_ponit+"分")
		.setPositiveButton(getResources().
				getString(R.string.sure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				getScoll(scoreType);
			}
		})
		.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		})
		.show();
	}	
}

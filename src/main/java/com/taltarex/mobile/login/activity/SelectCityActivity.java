/*
 * Lets the user pick a city, either the one found by device location or one from a grid of cities
 * fetched from the server, and then opens community selection for it. Each resume starts location
 * while isFirstLoc holds, ties mHandler to located-city messages and refetches the city list.
 * handleLocateCity parses a located result into mapLocation and city, shows it in tvCity, and
 * colors it by whether it matches an entry in list. Both ways of picking end in jumpToCommunity,
 * which stores and tracks the choice. When opened with back "guide", leaving takes two back
 * presses within two seconds, coordinated by isExit and mHandler2.
 */
package com.taltarex.mobile.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.jump.LocationJumper;
import com.common.sp.CommSp2;
import com.common.sp.UserSp;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.BaseMapActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.login.adapter.SelectCityGridAdapter;
import com.taltarex.mobile.login.biz.CommunityHttpBiz;
import com.mirelor.baidu.MyLocationListener;
import com.mirelor.jpush.JPushTagHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseMapActivity implements View.OnClickListener{
	// 标题栏
	private LinearLayout llTitleLeft;
	private TextView tvTitle, tvTitleRight;
	// 自动定位
	private RelativeLayout rlLocateCity;
	private TextView tvCity, tvCityHint;
	/**
	 * Message codes that mHandler switches on; only WHAT_CITY_FROM_LOCATE leads to further work,
	 * and it is also the code passed to registerReceiver for location results.
	 */
	private static final int WHAT_CITY_SEARCH = 1;
	private static final int WHAT_CITY_FROM_LOCATE = 2;
	// 城市搜索
	private EditText etSearch;
	private ImageView ivSearch;
	private LinearLayout llSearch;
	private GridView gvCity;
	private List<Map<String, Object>> list;
	private SelectCityGridAdapter<Map<String, Object>> adapter;
	/**
	 * Stays true until the first located result with an empty city; after that startLocClient no
	 * longer starts location, and handleLocateCity stops showing the failure text and the network
	 * dialog.
	 */
	private boolean isFirstLoc = true;
	private boolean hasLocatedSuccess = false;
	/**
	 * 表示从哪来,便于按两次back后返回桌面
	 */
	private String back = "";
	private String city = "";// 定位城市
	
	/**
	 * Parsed JSON of the latest located result, read for "lon" and "lat" when the located city is
	 * picked; while it is null those coordinates are sent as empty strings.
	 */
	private Map<String, Object> mapLocation; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		initView();
		setTitle();
		setListener();
		setAdapter();
		hideCitySearchView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		/*注册定位事件，监听*/
		startLocClient();
		// Registration repeats on every resume, so location results keep reaching handleLocateCity
		// through mHandler.
		registerReceiver(mHandler, WHAT_CITY_FROM_LOCATE);
		// The city list is fetched again on every resume, behind a progress dialog that the
		// callback closes.
		requestCityList();
	}
	
	/**
	 * 数据采集
	 */
	final String MODULE_NAME = "/app/guidePage/register/selCity";
	@Override
	public Map<String, Object> getDataTrack() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UI_HOST", "taltarex");
		map.put("UI_PATH", MODULE_NAME);
		return map;
	}
	
	/**
	 * 诸葛iO 数据统计
	 */
	private void zhugeTrack(String cityName,boolean isLocation)
	{
		Map<String, Object> map =new HashMap<String,Object>();
		map.put("cityName", cityName);
		map.put("isGps", Boolean.valueOf(isLocation));
		DataTrack.clickTrack("btnCity",map);//城市选择信息（诸葛监测） 
	}

	/**
	 * 发出请求,获取开通城市信息
	 */
	private void requestCityList() {
		showDialog(this);
		CommunityHttpBiz.requestCityList(new VolleyHttpUtil.ResponseCallBack() {
			
			@Override
			public void handleResponse(JSONObject jsonObject,int errCode) {
				closeDialog();
				// A null parse result leaves the previous list and grid untouched. The list field
				// is also what item clicks and showServiceCityHint read.
				List<Map<String, Object>> result = CommunityHttpBiz.handleCityList(jsonObject);
				if (result != null) {
					list = result;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	/**
	 * 当收到handler消息之后进行的操作,多为UI操作
	 */
	private Handler mHandler = new Handler(){  
	    public void handleMessage(Message msg) {  
	        super.handleMessage(msg);  
	        // Closes the dialog for any message code, including the search code, which does
	        // nothing more.
	        closeDialog();
	        switch(msg.what){
	        case WHAT_CITY_SEARCH:
	        	break;
	        case WHAT_CITY_FROM_LOCATE:
	        	handleLocateCity(msg.obj);
	        	break;
	        
	        }
	    }
	};
	
	/**
	 * 自动定位处理返回城市,从Object返回json
	 * @param obj
	 */
	private void handleLocateCity(Object obj) {
		if(obj!=null){
			mapLocation = JSONHelper.jsonToMap(String.valueOf(obj));
			
			if (mapLocation == null) {
				tvCity.setText("定位失败，请选择城市");
			} else {
				// A missing "city" key gives the text "null" from String.valueOf; it is turned
				// into "" so the checks below see a single empty value.
				city = String.valueOf(mapLocation.get("city"));
				if(city.equals("null")){
					city = "";
				}
				// Compared against whatever list holds right now; before the city list arrives,
				// list is empty, so a real city shows in gray with the hint visible.
				showServiceCityHint(city);
				tvCity.setText(city);
				// Only the first empty result replaces the text with the failure message and, when
				// offline, offers network settings; later empty results leave tvCity blank.
				if (city.equals("") && isFirstLoc) {
					isFirstLoc = false;
					tvCity.setText("定位失败，请选择城市");
					if (!isConnected()) {
						openBuilder();
					}
				}	
			}
			
		}else{
			tvCity.setText("定位失败，请选择城市");
		}
	}

	/**
	 * 开启定位
	 */
	private void startLocClient() {
		// Starts nothing once isFirstLoc is false or when there is no location client.
		if (isFirstLoc && mLocClient != null) {
			mLocClient.start();
		}
	}

	/**
	 * 停止定位
	 */
	private void stopLocClient() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
	}
	
	/**
	 * init控件
	 */
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_one);
		llTitleLeft = (LinearLayout) findViewById(R.id.ib_title_left);
		tvCity = (TextView) findViewById(R.id.tv_city);
		tvCityHint = (TextView) findViewById(R.id.tv_city_hint);
		ivSearch = (ImageView) findViewById(R.id.iv_search);
		etSearch = (EditText) findViewById(R.id.et_search_city);
		gvCity = (GridView) findViewById(R.id.gvCities);
		llSearch = (LinearLayout) findViewById(R.id.ll_search);
		rlLocateCity = (RelativeLayout) findViewById(R.id.rlLocateCity);
	}

	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		// The grid starts with an empty list so the adapter exists before the request returns;
		// requestCityList later hands the adapter a new list.
		list = new ArrayList<Map<String, Object>>();
		adapter = new SelectCityGridAdapter<Map<String, Object>>(this, list);
		gvCity.setAdapter(adapter);
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		rlLocateCity.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		gvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				jumpToCommunityFromCityList(position);
			}
		});
	}
	
	/**
	 * 保存经纬度
	 * @param lon
	 * @param lat
	 */
	private void saveLocationInfo(String lon, String lat) {
		CommSp2.setLatitude(lat);
		CommSp2.setLongitude(lon);
	}

	/**
	 * 设置标题
	 */
	private void setTitle() {
		tvTitle.setText(getResources().getString(R.string.choose_city));
		tvTitleRight.setVisibility(View.GONE);
		Intent data = getIntent();
		if (data != null) {
			// getStringExtra gives null when the extra is absent and String.valueOf turns that
			// into "null", so back is never null when onKeyDown calls back.equals; with no intent
			// it stays "".
			back = String.valueOf(data.getStringExtra("back"));
			if ("guide".equals(back)) {
				llTitleLeft.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 将城市搜索控件隐藏
	 */
	private void hideCitySearchView() {
		llSearch.setVisibility(View.GONE);
	}

	
	/**
	 * 从"自动定位"定位处跳转到小区
	 */
	private void jumpToCommunityFromAutoLocate()
	{
		String cityName = tvCity.getText().toString();
		// The choice depends on the shown text: the failure message, a name containing blanks, or
		// a usable name sent on with the coordinates.
		if (cityName.equals("定位失败，请选择城市")) {
			ToastHelper.getInstance()._toast("定位失败，请选择城市");
		}else if(!StringUtil.isContainBlank(cityName)) {
			String lon = "";
			String lat = "";
			if(mapLocation != null){
				// A missing key becomes the text "null" here, and that value is also saved as the
				// stored coordinate.
				lon = String.valueOf(mapLocation.get("lon"));//经度
				lat = String.valueOf(mapLocation.get("lat"));//纬度
			}
			jumpToCommunity(cityName,lon,lat,true);
		} else {
			ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.failed_position_choose));
		}
	}
	
	
	/**
	 * 从"开通城市"处跳转到小区
	 * @param position
	 */
	private void jumpToCommunityFromCityList(int position) {
		// position indexes list directly; a missing key on the entry becomes the text "null".
		String city = String.valueOf(list.get(position).get("city"));
		String longitude = String.valueOf(list.get(position).get("longitude"));
		String latitude = String.valueOf(list.get(position).get("latitude"));
		jumpToCommunity(city, longitude, latitude,false);		
	}
	
	/**
	 * 跳转到小区
	 * @param city
	 * @param longitude
	 * @param latitude
	 */
	private void jumpToCommunity(String city,String longitude,String latitude,boolean isLocation) {
		// Opens the next screen, then stops location so no further results arrive, then saves the
		// coordinates, tracks the choice, sets the push tag and stores the city; this activity is
		// not finished here.
		LocationJumper.jumpToSelectComm(this, city, longitude, latitude,isLocation);
		stopLocClient();
		saveLocationInfo(longitude, latitude);
		zhugeTrack(city,isLocation);//数据统计
		setJPushTag(city);
		UserSp.setCity(city);
	}

	/**
	 * 设置极光tag
	 * @param city
	 */
	private void setJPushTag(String city) {
		JPushTagHelper.getInstance().setContext(this);
		JPushTagHelper.getInstance().setTag(city);
	}

	@Override
	public MyLocationListener initListener(MyLocationListener myLocationListener) {
		// 0.请求定位
		MyLocationListener myListener = null;
		// When offline, shows the network settings dialog and returns null instead of a listener.
		if (!isConnected()) {
			openBuilder();
		} else {
			myListener = new MyLocationListener(this, null, null);
		}
		return myListener;
	}

	/**
	 * 打开网络设置对话框
	 */
	private void openBuilder() {
		final ConfirmDialog dialog;
		dialog = new ConfirmDialog(this,"温馨提示",getResources().getString(R.string.net_text_prompt),"取消","确认");
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			
			@Override
			public void doLeft() {
				dialog.dismiss();
				
			}
			
			@Override
			public void doRight() {
				Intent intent = new Intent();
				// Opens the system Settings app by its explicit package and class name.
				intent.setClassName("com.android.settings", "com.android.settings.Settings");
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 判断是否是开通城市
	 * @param city
	 */
	private void showServiceCityHint(String city) {
		boolean isService = false;
		if(!city.equals("") && !city.equals("null")){
			if(list != null){
				for(int i=0;i<list.size();i++){
					String listCity = String.valueOf(list.get(i).get("city"));
					// Each server entry has its last character dropped before the comparison; for
					// example a four-character entry is compared by its first three characters
					// against the located name.
					listCity = listCity.substring(0, listCity.length()-1);
					if(city.equals(listCity)){
						isService = true;
						break;
					}else{
						isService = false;
					}
				}
			}
			// A match shows the name in black with the hint hidden; no match, including an empty
			// list, shows gray with the hint visible.
			if(isService){
				tvCity.setTextColor(getResources().getColor(R.color.text_black));
				tvCityHint.setVisibility(View.INVISIBLE);
			}else{
				tvCity.setTextColor(getResources().getColor(R.color.text_color_gray));
				tvCityHint.setVisibility(View.VISIBLE);
			}
		}else{
			// An empty city hides the hint with GONE, so it takes no space in the layout.
			tvCityHint.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlLocateCity:
			jumpToCommunityFromAutoLocate();
			break;
		case R.id.iv_search:// 搜索城市
			String search = etSearch.getText().toString();
			// Sends the text as typed, even when empty, and gives the request mHandler.
			CommunityHttpBiz.requestCityListByKeyword(search,mHandler,0);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean isSuper = true;
		// From the guide screen no key reaches super and false is returned; back triggers the
		// two-press exit instead of closing this screen.
		if (back.equals("guide")) {
			isSuper = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				exit();// 退出
			}
		} else {
			isSuper = super.onKeyDown(keyCode, event);
		}
		return isSuper;
	}

	private boolean isExit;// 判断是否退出应用程序

	public void exit() {
		// The first press sets isExit and asks mHandler2 to clear it 2000 ms later; a press at
		// 1500 ms then goes home and exits the application, while a press at 2500 ms only shows
		// the toast again.
		if (!isExit) {
			isExit = true;
			ToastHelper.getInstance()._toast(getResources().getString(R.string.again_according_to_exit_the_program));
			mHandler2.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			CurryApplication.getInstance().exit();
			finish();
		}
	}
	
	// 该handler关联exit方法 2秒后若未点击按钮自动令isExit = false
	@SuppressLint("HandlerLeak")
	Handler mHandler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	
	/**
	 * 弹软键盘时收回
	 * @param v
	 */
	public void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
}

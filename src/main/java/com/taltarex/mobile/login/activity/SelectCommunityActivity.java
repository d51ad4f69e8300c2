/*
 * Lists communities in the city passed in the intent, with paging and pull-to-refresh from the
 * base class, and lets the user search and choose one. Every fetch goes through
 * requestWhenPullRefresh, which sends the city, the keyword in desc, the coordinates and the base
 * class's pageNo and pageSize, then passes the parsed page to handleAfterRequest with the shared
 * adapter. Searches reset paging first. Choosing a row stores the community, clears and refetches
 * the service phone, tracks it, opens the main screen and sets push tags.
 */
package com.taltarex.mobile.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.CommonJumper;
import com.common.sp.CommSp2;
import com.brinozo.android.http.OrangeHttpBiz;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.login.biz.CommunityBiz;
import com.taltarex.mobile.login.adapter.SelectCommunityListViewAdapter;
import com.taltarex.mobile.login.biz.CommunityHttpBiz;
import com.taltarex.mobile.main.biz.MainHttpBz;
import com.mirelor.jpush.JPushTagHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择小区主界面
 * 
 */
public class SelectCommunityActivity extends PullRefreshBaseActivity implements View.OnClickListener {
	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.tv_one) TextView tvTitleRight;
	@Bind(R.id.iv_search) ImageView ivSearch;
	@Bind(R.id.et_search_community) EditText etSearch;
	@Bind(R.id.tvNearComm) TextView tvNearComm;
	@Bind(R.id.emptyLayout) EmptyLayout emptyLayout;
	@Bind(R.id.lv_select_community) PullToRefreshListView pullListView;
	
	private SelectCommunityListViewAdapter<Map<String, Object>> adapter;
	private String cityNameFromIntent = "";
	private String longitudeFromIntent;
	private String latitudeFromIntent;
	/**
	 * The list the adapter shows and getData and getDataCount report; the item click handler
	 * indexes into it.
	 */
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	/**
	 * Search keyword sent with every page request; it stays "" until the user searches or edits
	 * the text.
	 */
	private String desc = "";

	/**
	 * Cached intent extras; once set, getIntentInfo no longer reads the intent.
	 */
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_community);
		ButterKnife.bind(this);

		// The intent must be read before initView, which sets the title from cityNameFromIntent,
		// and the adapter must exist before it is given to the base setup.
		getIntentInfo();
		initView();
		setAdapter();
		setXListViewAndEmptyLayoutListener(pullListView, emptyLayout, adapter);
	}

	/**
	 * 数据采集
	 */
	final String MODULE_NAME = "/app/guidePage/register/selComm";
	@Override
	public Map<String, Object> getDataTrack() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UI_HOST", "taltarex");
		map.put("UI_PATH", MODULE_NAME);
		return map;
	}

	@Override
	protected void requestWhenPullRefresh() {//下拉刷新
		getIntentInfo();
		CommunityHttpBiz.getCommunityList(cityNameFromIntent,desc,longitudeFromIntent,latitudeFromIntent, new VolleyHttpUtil.ResponseCallBack() {
			
			@Override
			public void handleResponse(JSONObject jsonObject,int errCode) {
				// This local list holds only the page just parsed; it is not the data field.
				ArrayList<Map<String, Object>> data = (ArrayList<Map<String, Object>>) CommunityHttpBiz.handleCommunityList(jsonObject);
				handleAfterRequest(isConnected(false),OrangeHttpBiz.getTotalNum(jsonObject),data,pullListView,adapter);
			}
		},pageNo,pageSize);
	}

	private void setAdapter() {
		adapter = new SelectCommunityListViewAdapter<Map<String, Object>>(this, data);
	}

	@Override
	protected EmptyLayout getEmptyLayout() {
		return emptyLayout;
	}

	@Override
	protected List getData() {
		return data;
	}

	@Override
	protected int getDataCount() {
		// A null list counts as 0 rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			// Takes the current text, starts again from the first page and closes the keyboard.
			desc = etSearch.getText().toString();
			requestCommListWithResetPageNo();
			hideInput(v);
			break;
		default:
			break;
		}
	}

	private void initView() {
		tvNearComm.setVisibility(View.VISIBLE);
		tvTitle.setText(cityNameFromIntent);
		tvTitleRight.setVisibility(View.GONE);
		ivSearch.setOnClickListener(this);
		pullListView.setOnItemClickListener(itemListener);
		// Footer text shown when there are no more rows to load.
		pullListView.setFootHintTextNoData("橙子君正在努力开通更多小区...");
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String keyword = s.toString();
				// Searches when the text is cleared or ends in a non-blank character; for example
				// "ab" searches, "ab " sends nothing, and "" searches with no keyword.
				if("".equals(keyword) || !keyword.substring(keyword.length() - 1).trim().equals("")){
					desc = keyword;
					requestCommListWithResetPageNo();	
				}
			}
		});
	}

	/*
	 * 查询小区
	 */
	private void requestCommListWithResetPageNo(){
		// The page reset must come first so the new results start from the first page rather than
		// appending to the current one.
		resetPageToDefault();
		requestWhenPullRefresh();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter is consumed here and never reaches super, so it only hides the keyboard and
		// searches, once per press (on key down).
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {// 收键盘
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			desc = etSearch.getText().toString();
			requestCommListWithResetPageNo();			
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/*
	 * 数据统计
	 */
	private void dataTrack(String commName)
	{
		Map<String, Object> map =new HashMap<String,Object>();
		map.put("commName", commName);
		DataTrack.clickTrack("btnComm",map);//小区选择信息（诸葛监测）
	}

	/**
	 * 选择地址按钮监听
	 */
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// List positions are shifted down by one to index data; the first row, position 0,
			// maps to -1 and is ignored.
			position = position - 1;
			if(position != -1 && data.get(position) != null){
				saveCommInfo(data.get(position));
				// Records the community name.
				dataTrack(String.valueOf(data.get(position).get("comm")));
				// finish() inside jumpToMain does not stop this method, so the push tags below are
				// still set.
				jumpToMain();
				setJPushTag(String.valueOf(data.get(position).get("comm")),String.valueOf(data.get(position).get("commID")));	
			}
		}
	};
	
	/**
	 * 保存用户选择的小区
	 * @param commMap
	 */
	private void saveCommInfo(Map<String,Object>commMap) {
		CommunityBiz.saveCommunityInfo(commMap);
		
		/*重新取客服电话*/
		requestCustomerServicePhone();
	}
	
	/**
	 * 请求客服电话
	 */
	private void requestCustomerServicePhone() {
		// Clears the stored phone before the new request so the previous community's number is not
		// kept for the new community.
		CommSp2.setCustomerServicePhone("");
		MainHttpBz.getCustomerServicePhone();
	}

	/**
	 * 设置极光tag
	 * @param commName
	 * @param commID
	 */
	private void setJPushTag(String commName,String commID) {//设置标签 
		JPushTagHelper.getInstance().setContext(this);
		JPushTagHelper.getInstance().setTag(commName);
		JPushTagHelper.getInstance().setTag(commID);
	}
	
	/**
	 * 直接跳转到主页面
	 */
	public void jumpToMain()
	{
		CommonJumper.jumpToMain(this);
		finish();
	}
	
	/**
	 * 弹软键盘时收回
	 */
	public void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	/**
	 * 取界面间传递的参数
	 */
	private void getIntentInfo() {
		// Only the first call reads the extras; later calls, such as the one at every refresh,
		// change nothing.
		if (bundle == null) {
			bundle = getIntent().getExtras();
			cityNameFromIntent = bundle.getString("cityName");
			longitudeFromIntent = bundle.getString("longitude");
			latitudeFromIntent = bundle.getString("latitude");
		}
	}
}

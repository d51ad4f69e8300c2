/*
 * Lets the user pick a residential community in a city and returns its ID and name to the caller.
 * onCreate reads the city from the "cityName" extra and at once requests that city's community
 * list. Tapping the search icon sends the same request with the typed text added as desc. Both
 * requests post their reply to one Handler under QUERY_COMM, where the JSON becomes the list
 * behind the adapter. Tapping a row returns that row's commID and comm with result code 6 and
 * closes the screen. Each request replaces the shared dialog field with a new loading dialog,
 * which the handler then passes on.
 */
package com.taltarex.mobile.zoning.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.zoning.adapter.SelectCommunityListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCommunityActivity extends TaltaRexBaseActivity implements View.OnClickListener {

	/**
	 * 搜索小区LisView显示内容
	 */
	private ListView lvCommunity;
	/**
	 * 搜索小区编辑框
	 */
	private EditText etSearch;
	/**
	 * 搜索图标
	 */
	private ImageView ivSearch;
	/**
	 * 标题栏文字
	 */
	private TextView tvSelectCommunityTitle;
	/**
	 * 搜索小区对应数据集合
	 */
	private List<Map<String, Object>> list;
	/**
	 * 搜索小区对应适配器
	 */
	SelectCommunityListViewAdapter<Map<String, Object>> adapter;

	/**
	 * 提示框
	 */
	private Dialog dialog;
	/**
	 * 上一页面传递过来的参数
	 */
	private Bundle bundle;
	/**
	 * 定位到的城市中文名
	 */
	private String cityName = "";
	/**
	 * 搜索小区时的提交参数
	 */
	private String cityName2 = "";
	/**
	 * 向服务器端请求的标识
	 */
	private final int QUERY_COMM = 0;

//请求成功后的消息
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Dispatches on msg.what: QUERY_COMM carries the response body for either request, 500
		// carries a message shown as a toast, 1011 hands the current loading dialog to the base
		// class's isLogin, and 3 closes the screen.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_COMM: {
				// The parser gets the adapter and the dialog as well as the body and returns a
				// list; list is reassigned here, so the row click handler reads whatever this call
				// returned, not the list built in findView.
				list = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
				// An empty result keeps the screen open and only shows a brief toast.
				if (list.size() == 0) {
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(R.string.no_searsch_community_info));
				}
				break;
			}
			case 500: {
				ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
				break;
			}
			case 1011:
				isLogin(dialog);
				break;
			case 3:
				SelectCommunityActivity.this.finish();
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this screen to the activity list that ExitApplication keeps for the whole app.
		ExitApplication.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_select_community);
		cityName = getIntent().getStringExtra("cityName");
		// The request goes out before the views and adapter exist; if the reply is delivered
		// through the handler's queue on the main thread, it runs only after onCreate returns, and
		// by then findView has set adapter and list.
		getDataFromServer();
		initView();
		findView();
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param v
	 */
	public void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard without extra conditions; v only supplies the window token, so
		// any view in this window will do.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tvSelectCommunityTitle = (TextView) findViewById(R.id.tv_title);
		ivSearch = (ImageView) findViewById(R.id.iv_search);
		etSearch = (EditText) findViewById(R.id.et_search_community);
		lvCommunity = (ListView) findViewById(R.id.lv_select_community);
	}

	private void findView() {
		tvSelectCommunityTitle.setText(getResources().getString(R.string.chose_community));
		ivSearch.setOnClickListener(this);
		list = new ArrayList<Map<String, Object>>();
		adapter = new SelectCommunityListViewAdapter<Map<String, Object>>(this, list);
		lvCommunity.setAdapter(adapter);
		lvCommunity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// With the shift, tapping row 3 reads list element 2.
				position = position - 1; // the pull-to-refresh header is row 0
				// Both values go through toString, so each row map must hold non-null commID and
				// comm entries.
				intent.putExtra("commID", list.get(position).get("commID").toString());
				intent.putExtra("comm", list.get(position).get("comm").toString());
				// Result code 6, together with the commID and comm extras, is what the starting
				// screen receives.
				SelectCommunityActivity.this.setResult(6, intent);
				SelectCommunityActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_search: {

			// The text is sent unchanged; an empty box still sends a request with an empty desc.
			String desc = etSearch.getText().toString();
			// Each search creates a new loading dialog and stores it in dialog, so the handler and
			// isLogin act on the latest one.
			dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
			dialog.show();
			sendRequestForGetComm(cityName, desc);

			break;
		}
		}
	}

	/**
	 * 
	 * @Title: getDataFromServer
	 * @Description: 从服务端获取数据
	 */
	private void getDataFromServer() {
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
		sendRequestForGetComm(cityName);
	}

	/**
	 * 
	 * @Title: sendRequestForGetComm
	 * @Description: 获取小区信息
	 */
	private void sendRequestForGetComm(String cityName, String desc) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Both overloads put the same {cityName} entry; the search overload adds only the desc
		// entry.
		map.put("{cityName}", cityName);
		map.put("desc", desc);
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/base/getCommunities", map, handler, QUERY_COMM,
				HttpUtil.ACTION_URI);
	}

	/**
	 * 
	 * @Title: sendRequestForGetComm
	 * @Description: 获取小区信息
	 */
	private void sendRequestForGetComm(String cityName) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("{cityName}", cityName);
		// This uses the same what value as the search, so both replies are parsed the same way.
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/base/getCommunities", map, handler, QUERY_COMM,
				HttpUtil.ACTION_URI);
	}
}

/*
 * Shows the buildings of one community in a list. findView reads the community ID from the
 * launching intent, binds an empty list to the list view through a CommunityAdapter, and then
 * sends a GET request that reports back through the handler. The handler switches on the message
 * code: 0 passes the JSON text to JsonReponseHandler with the adapter and dialog, 1011 calls
 * isLogin, and 500 closes the dialog and toasts the server's message.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.parkingcard.adapter.CommunityAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据小区ID得到该小区的所有楼栋的list
 */
public class BuildingActivity extends TaltaRexBaseActivity{
	
	private ListView  lvList;
	private TextView tvTitle; 
	private CommunityAdapter adapter;
	private List<Map<String, Object>> list;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_card_building_bt);
		initeView();
		findView();
	}

	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		lvList = (ListView) findViewById(R.id.lvList);
	}

	private void findView(){
		tvTitle.setText(R.string.select_building);
		// The list starts empty so the adapter can be attached to the list view before any reply
		// arrives.
		list = new ArrayList<Map<String,Object>>();
		
		String commID = getIntent().getStringExtra("commID");
		adapter = new CommunityAdapter(this, list, 2);
		lvList.setAdapter(adapter);

		getBuilding(commID);
	}

	
	private void getBuilding(String commID){
		Map<String, Object> map = new HashMap<String, Object>();
		// The key is the literal {comID} placeholder text that appears in the url path set below.
		map.put("{comID}", commID);
		Map<String, Object> requestMap = new HashMap<String, Object>();
		
		requestMap.put("map", map);
		requestMap.put("url", "/taltarex_api/app/taltarex/service/base/{comID}/building");
		// 0 is the same value the handler's first case switches on.
		requestMap.put("wat", 0);
		new JSONRequest(JSONRequest.GET, requestMap, handler, HttpUtil.ACTION_URI);
	}
	
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			case 0:
				// The list field is replaced by the returned list, while the adapter passed in is
				// the one already bound to the list view.
				list = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
				break;

			case 1011:
				isLogin(dialog);
				break;
			// toast提示后台返回的消息
			case 500:
				// 后台返回错误提示信息
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			}
		};
	};
}

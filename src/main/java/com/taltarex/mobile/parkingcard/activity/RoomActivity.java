/*
 * Lists the rooms of a building whose ID comes from the intent's "buildingID" extra, using the
 * same layout and list setup as the parking area screen. Instead of a direct callback, the request
 * is described by a map holding a URL template, its placeholder values and a "wat" code. That map
 * goes to JSONRequest along with this activity's Handler. The Handler's case 0 parses a list into
 * the adapter, and cases 500 and 1011 handle errors and login.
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
 * 停车场系统-选择房间
 */
public class RoomActivity extends TaltaRexBaseActivity {
	private ListView lvList;
	private TextView tvTitle;

	/**
	 * Reassigned from the parser result whenever message 0 is handled.
	 */
	private List<Map<String, Object>> list;
	private CommunityAdapter adapter;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Parses the text form of msg.obj and passes the adapter and dialog so the parser can
			// refresh the list view.
			case 0: { // 列表
				list = JsonReponseHandler.getListFromJson(
						String.valueOf(msg.obj), adapter, dialog);
				break;
			}
			case 500:
				// Closes the dialog first, then shows the error text carried in msg.obj.
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 1011:
				// Code 1011 is delegated to the base class's isLogin with the current dialog.
				isLogin(dialog);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_card_building_bt);
		// initeView has to run before findView, which sets the title and adapter on the views it
		// looks up.
		initeView();
		findView();
	}

	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		lvList = (ListView) findViewById(R.id.lvList);
	}

	private void findView() {
		tvTitle.setText(R.string.select_room);
		list = new ArrayList<Map<String, Object>>();
		String buildingID = getIntent().getStringExtra("buildingID");
		adapter = new CommunityAdapter<>(this, list, 4);
		lvList.setAdapter(adapter);

        getRooms(buildingID);

	}

	private void getRooms(String buildingID) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The key keeps its braces to match the {buildID} placeholder in the URL template set
        // below.
        map.put("{buildID}", buildingID);

        Map<String, Object> mapAll = new HashMap<String, Object>();
        mapAll.put("map", map);
        mapAll.put("url", "/taltarex_api/app/taltarex/service/base/{buildID}/apartment");
        // The "wat" value 0 matches the Handler's case 0 list branch.
        mapAll.put("wat", 0);
        // Hands the request map, the GET method and HttpUtil.ACTION_URI to JSONRequest along with
        // this activity's Handler.
        new JSONRequest(JSONRequest.GET, mapAll, handler, HttpUtil.ACTION_URI);
	}

}

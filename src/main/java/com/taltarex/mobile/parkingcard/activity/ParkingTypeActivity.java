/*
 * Shows the parking areas of a community whose ID comes from the intent's "commID" extra. findView
 * builds an empty list and a CommunityAdapter, attaches the adapter to the ListView and issues a
 * GET request. The callback parses the paged reply into maps and gives the parser both the adapter
 * and the dialog. The Handler offers a list branch for code 0 and error handling for codes 500 and
 * 1011.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.google.gson.reflect.TypeToken;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.parkingcard.adapter.CommunityAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 停车场-停车区域页面
 */
public class ParkingTypeActivity extends TaltaRexBaseActivity {
	private ListView lvList;
	private TextView tvTitle;

	/**
	 * Reassigned with the parser's result on each reply.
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
			// update the view.
			case 0: { // 列表
				list = JsonReponseHandler.getListFromJson(
						String.valueOf(msg.obj), adapter, dialog);
				break;
			}
			case 500:
				// Closes the dialog before showing the error text carried in msg.obj.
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
		// initeView must run first, since findView sets the title and the adapter on the views it
		// looks up.
		initeView();
		findView();
	}

	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		lvList = (ListView) findViewById(R.id.lvList);
	}

	private void findView() {
		tvTitle.setText(R.string.parking_type);
		list = new ArrayList<Map<String, Object>>();
		String commID = getIntent().getStringExtra("commID");
		adapter = new CommunityAdapter<>(this, list, 3);
		lvList.setAdapter(adapter);

		getParkingType(commID);
	}

	private void getParkingType(String commID) {
		HashMap<String, String> map = new HashMap<>();
		// The value read from the "commID" extra is sent under the request key "comID".
		map.put("comID", commID);
		VolleyHttpUtil.getInstance().getWithCallback("/parkmngm/app/taltarex/service/parking/list", map, new VolleyHttpUtil.ResponseCallBack(){

			@Override
			public void handleResponse(JSONObject jsonObject, int errCode) {
				// The result replaces list, and the adapter and dialog go to the parser, which
				// does the view update.
				list = OrangeDataHandler.getListFromJsonWithPageEntity(jsonObject, new TypeToken<List<Map<String, Object>>>() {
				}.getType(), adapter, dialog);
			}
		});
	}

}

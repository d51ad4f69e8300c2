/*
 * Shows the buildings of one community and returns the chosen building to the caller. onCreate
 * reads the community ID from the "comID" extra and binds the views. It then attaches an empty
 * list and adapter and requests the building list while a loading dialog is shown. The Handler
 * receives the reply under what 1 and turns the JSON into listmap. A tapped row sends its
 * buildingName and buildingID back with result code 7.
 */
package com.taltarex.mobile.zoning.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.zoning.adapter.SelectFloorAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择楼栋号
 */
public class SelectFloorActivity extends TaltaRexBaseActivity {

	private TextView title;// 标题
	private ListView lvzoning;// 展示楼栋的ListView
	private SelectFloorAdapter<Map<String, Object>> adapter = null;// 适配器
	private String commId = null;// 小区ID

	private Dialog dlgLoading;
	private List<Map<String, Object>> listmap;// 数据集
	private LinearLayout ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_zonning);
		// This reads the "comID" extra; the value is sent unchanged as the {comID} entry of the
		// request.
		commId = getIntent().getStringExtra("comID");
		initView();
		findView();
	}

	// 给listview添加数据
	private void setAdapter() {
		listmap = new ArrayList<Map<String, Object>>();
		adapter = new SelectFloorAdapter<Map<String, Object>>(this, listmap);
		lvzoning.setAdapter(adapter);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_title);
		lvzoning = (ListView) findViewById(R.id.lv_zoning);
		ll = (LinearLayout) findViewById(R.id.ll_score);
	}

	private void findView() {
		title.setText("选择楼栋");
		// The ll_score panel stays in the layout but is hidden, so it still takes up its space.
		ll.setVisibility(View.INVISIBLE);
		// 添加监听器
		lvzoning.setOnItemClickListener(itemClickLintener);
		// setAdapter runs before selectFloor, so adapter and listmap exist before the request is
		// sent.
		setAdapter();
		selectFloor();
	}

	/**
	 * 得到楼栋号列表
	 */
	private void selectFloor() {
		dlgLoading = DialogHelper.getInstance().createLoadingDialog(this);
		dlgLoading.show();
		Map<String, Object> map = new HashMap<String, Object>();
		// 给服务器传递参数
		map.put("{comID}", commId);
		// The map key {comID} is written the same way as the {comID} segment in the path; what 1
		// is the code the handler matches.
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/base/{comID}/building", map, handler, 1, HttpUtil.ACTION_URI);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The dialog is dismissed here and then passed to the parser as well.
				dlgLoading.dismiss();
				// listmap is replaced with the parsed list, and the click listener indexes into
				// this new list.
				listmap = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dlgLoading);
				if (listmap.size() == 0) {
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(R.string.no_search_building_info));
				}
				break;

			case 1001:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				// Code 1001 shows the server message first and then passes the loading dialog to
				// the base class's isLogin.
				isLogin(dlgLoading);
				break;
			// 网络请求异常处理
			case 500:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				// On 500 the dialog is closed through DialogHelper rather than dismissed directly.
				DialogHelper.closeDialog(dlgLoading);
				break;
			}
		}
	};

	// 选中楼栋后返回结果
	AdapterView.OnItemClickListener itemClickLintener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> aview, View view, int postion, long arg3) {
			Intent intent = new Intent();
			// The position is used as is, so row 0 maps to listmap element 0; both entries must be
			// non-null because toString is called on them.
			intent.putExtra("buildingName", listmap.get(postion).get("buildingName").toString());
			intent.putExtra("buildingID", listmap.get(postion).get("buildingID").toString());
			setResult(7, intent);
			finish();
		}
	};

}

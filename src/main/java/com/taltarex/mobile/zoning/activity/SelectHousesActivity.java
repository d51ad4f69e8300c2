/*
 * Shows the apartments of one building and returns the chosen apartment to the caller. onCreate
 * reads the building ID from the "buildingID" extra and binds the shared zoning layout. It then
 * attaches an empty list and adapter and requests the apartment list behind a loading dialog. The
 * Handler parses the reply sent under what 1 into listmap. A tapped row returns apartmentName and
 * apartmentID with result code 8.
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
import com.taltarex.mobile.zoning.adapter.SelectHousesAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择房号
 */
public class SelectHousesActivity extends TaltaRexBaseActivity {

	private TextView title;// 标题
	private ListView lvzoning;// 展示房号的ListView
	private SelectHousesAdapter<Map<String, Object>> adapter = null;// 适配器
	private String buildingID = null;// 楼栋ID

	private Dialog dlgLoading;
	private LinearLayout ll;
	private List<Map<String, Object>> listmap;// 数据集

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_zonning);
		// The extra is sent unchanged as the {buildID} entry of the request.
		buildingID = getIntent().getStringExtra("buildingID");
		initView();
		findView();
	}

	// 给listview添加数据
	private void setAdapter() {
		listmap = new ArrayList<Map<String, Object>>();
		adapter = new SelectHousesAdapter<Map<String, Object>>(this, listmap);
		lvzoning.setAdapter(adapter);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_title);
		lvzoning = (ListView) findViewById(R.id.lv_zoning);
		ll = (LinearLayout) findViewById(R.id.ll_score);
	}

	private void findView() {
		title.setText("选择房号");
		// The layout is shared with the building screen, and the ll_score panel is hidden here as
		// well.
		ll.setVisibility(View.INVISIBLE);
		// 添加监听器
		lvzoning.setOnItemClickListener(itemClickLintener);
		// The adapter must exist before selectHouses, because the reply handler passes it to the
		// parser.
		setAdapter();
		selectHouses();
	}

	/**
	 * 得到房号列表
	 */
	private void selectHouses() {
		dlgLoading = DialogHelper.getInstance().createLoadingDialog(this);
		dlgLoading.show();
		Map<String, Object> map = new HashMap<String, Object>();
		// 给服务器传递参数
		map.put("{buildID}", buildingID);
		// The map key {buildID} is written the same way as the {buildID} segment in the path.
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/base/{buildID}/apartment", map, handler, 1, HttpUtil.ACTION_URI);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The dialog is dismissed before parsing, and the same dialog is still passed to
				// the parser.
				dlgLoading.dismiss();
				listmap = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dlgLoading);
				// When no apartments come back, the screen stays open and a toast uses the
				// R.string.no_search_building_info text.
				if (listmap.size() == 0) {
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(R.string.no_search_building_info));
				}
				break;

			case 1001:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				// Code 1001 shows the server's text and then hands the dialog to the base class's
				// isLogin.
				isLogin(dlgLoading);
				break;
			// 网络请求异常处理
			case 500:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				// Network errors show msg.obj as a toast and close the loading dialog.
				DialogHelper.closeDialog(dlgLoading);
				break;
			}
		}
	};

	AdapterView.OnItemClickListener itemClickLintener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> aview, View view, int postion, long arg3) {
			Intent intent = new Intent();
			// Row positions index listmap directly, so tapping the first row returns element 0; a
			// null apartmentName or apartmentID would throw at toString.
			intent.putExtra("apartmentName", listmap.get(postion).get("apartmentName").toString());
			intent.putExtra("apartmentID", listmap.get(postion).get("apartmentID").toString());
			// Result code 8 marks the apartment reply for the screen that started this one.
			setResult(8, intent);
			finish();
		}
	};

}

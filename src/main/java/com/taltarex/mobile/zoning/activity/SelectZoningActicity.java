/*
 * Lets the user drill down from province to city to district and returns the three chosen names to
 * the caller. Each level is fetched from the same getPosition endpoint, with more parameters at
 * each deeper level. selectType holds the current level and drives the title, the adapter's
 * display key, click handling and back navigation. Responses arrive on ZoningHandler, whose
 * message code equals the level. Each level's rows are stored in their own list, which clicks
 * index and back navigation shows again.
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
import com.taltarex.mobile.zoning.adapter.SelectZoningAdapter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地区的Activity
 * 
 */
public class SelectZoningActicity extends TaltaRexBaseActivity {
	/**
	 * Key under which jumpBack stores the result map in the Intent extras.
	 */
	public static final String INTENT_KEY_ZONING = "zoning";
	public static final String INTENT_KEY_NO_AREA = "INTENT_KEY_NO_AREA";
	/**
	 * These level codes serve three roles: request tag (so the handler's msg.what matches them),
	 * the adapter's type, and the value of selectType.
	 */
	public static final int WHAT_PROVINCE = 1;
	public static final int WHAT_CITY = 2;
	public static final int WHAT_AREA = 3;
	/**
	 * Result code passed to setResult when a district is chosen.
	 */
	public static final int RESULT_CODE_ZONING = 1;
	private ZoningHandler handler;
	private Dialog dlgLoading;
	/**
	 * Current level; it decides which cached list a clicked position indexes and what the back key
	 * does.
	 */
	private int selectType = WHAT_PROVINCE;
	private LinearLayout ll;
	private TextView title;
	private ListView lvzoning;
	private String province;
	private String city;
	private SelectZoningAdapter<Map<String, Object>> adapter;
	private List<Map<String, Object>> listmap;
	/**
	 * Per-level lists filled by ZoningHandler; going back reuses them without a new request.
	 */
	private List<Map<String, Object>> listMapProvice;
	private List<Map<String, Object>> listMapCity;
	private List<Map<String, Object>> listMapArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_zonning);
		// initView must run before findView, which uses title, ll and lvzoning; findView creates
		// the adapter that selectProvice then configures.
		initView();
		findView();
		// The handler must exist before the first request, because responses are posted to it.
		handler = new ZoningHandler(this);
		selectProvice();
	}

	/**
	 * 选择省份
	 */
	private void selectProvice() {
		title.setText("选择省份");
		selectType = WHAT_PROVINCE;
		adapter.setType(selectType);
		Map<String, Object> params = new HashMap<String, Object>();
		// Null params ask for the top level; the WHAT_PROVINCE tag routes the reply into
		// listMapProvice.
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/v2.0.0/district/getPosition", null, handler, WHAT_PROVINCE, HttpUtil.ACTION_URI);
	}

	/**
	 * 选择城市
	 */
	private void selectCity() {
		title.setText("选择城市");
		selectType = WHAT_CITY;
		adapter.setType(selectType);
		Map<String, Object> params = new HashMap<String, Object>();
		// Scopes the city request to the province picked in the click listener.
		params.put("province", province);
		JSONRequest.getInstance()
				.sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/v2.0.0/district/getPosition", params, handler, WHAT_CITY, HttpUtil.ACTION_URI);
	}

	/**
	 * 选择区
	 */
	private void selectArea() {
		title.setText("选择区");
		selectType = WHAT_AREA;
		adapter.setType(selectType);
		Map<String, Object> params = new HashMap<String, Object>();
		// The district request needs both earlier choices.
		params.put("province", province);
		params.put("city", city);
		JSONRequest.getInstance()
				.sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/v2.0.0/district/getPosition", params, handler, WHAT_AREA, HttpUtil.ACTION_URI);
	}

	/**
	 * 设置Adapter相关属性
	 */
	private void setAdapter() {
		listmap = new ArrayList<Map<String, Object>>();
		// Starts with an empty list and type 0. Until selectProvice sets a level, getValue would
		// show "未知", but no rows exist yet.
		adapter = new SelectZoningAdapter<Map<String, Object>>(this, listmap, 0);
		lvzoning.setAdapter(adapter);
	}

	/**
	 * 初始化界面工具
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.tv_title);
		lvzoning = (ListView) findViewById(R.id.lv_zoning);
		ll = (LinearLayout) findViewById(R.id.ll_score);
		dlgLoading = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		// Shown before the first request; it is passed to each response parse and closed in the
		// failure branch.
		dlgLoading.show();
	}

	/**
	 * 设置ListView的相关属性
	 */
	private void findView() {
		title.setText("选择省份");
		ll.setVisibility(View.INVISIBLE);
		lvzoning.setOnItemClickListener(itemClickLintener);
		setAdapter();
	}

	/**
	 * ListView的点击事件
	 */
	AdapterView.OnItemClickListener itemClickLintener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list and key are chosen by the level shown at click time; the keys match those
			// the adapter displays, e.g. "city" on the city level.
			switch (selectType) {
			case WHAT_PROVINCE:
				dlgLoading.show();
				province = listMapProvice.get(position).get("province").toString();
				selectCity();
				break;

			case WHAT_CITY:
				city = listMapCity.get(position).get("city").toString();
				dlgLoading.show();
				selectArea();
				break;

			case WHAT_AREA:
				String area = listMapArea.get(position).get("district").toString();
				// Choosing a district ends the drill-down; nothing is fetched.
				jumpBack(area);
				break;
			}
		}
	};

	/**
	 * Packs the province and city saved by earlier clicks, plus the chosen district, into a
	 * HashMap. HashMap implements Serializable, so the cast holds.
	 */
	private void jumpBack(String area) {

		Intent intent = new Intent();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("province", province);
		map.put("city", city);
		map.put("district", area);
		Bundle bundle = new Bundle();
		bundle.putSerializable(INTENT_KEY_ZONING, (Serializable) map);
		intent.putExtras(bundle);
		// The result must be set before finish so the caller receives it.
		setResult(RESULT_CODE_ZONING, intent);
		finish();
	}

	/**
	 * Static with a weak reference, so queued replies do not keep a closed activity alive. A reply
	 * that arrives after the activity is gone is dropped by the null check.
	 */
	static class ZoningHandler extends Handler {
		WeakReference<SelectZoningActicity> wrAct;

		ZoningHandler(SelectZoningActicity act) {
			wrAct = new WeakReference<SelectZoningActicity>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			SelectZoningActicity act = wrAct.get();
			if (act != null) {
				switch (msg.what) {
				case WHAT_PROVINCE:
					// Each level parses the reply's "position" field into its own list, passing
					// the adapter and loading dialog along to the helper.
					act.listMapProvice = JsonReponseHandler.getListFromJson(msg.obj.toString(), "position",
							null, act.adapter, act.dlgLoading);
					break;

				case WHAT_CITY:
					act.listMapCity = JsonReponseHandler.getListFromJson(msg.obj.toString(), "position",
							null, act.adapter, act.dlgLoading);
					break;

				case WHAT_AREA:
					act.listMapArea = JsonReponseHandler.getListFromJson(msg.obj.toString(), "position", null, act.adapter, act.dlgLoading);
					break;
				// On failure the level lists are left unchanged.
				case 500:// 请求失败处理方式
					ToastHelper.getInstance()._toast(msg.obj.toString());
					DialogHelper.closeDialog(act.dlgLoading);
					break;
				case 1001:// 需要登入
					ToastHelper.getInstance()._toast(msg.obj.toString());
					act.isLogin(act.dlgLoading);
					break;
				}
			}
		}
	}
	
	/****
	 * 更新界面
	 * 
	 * @param listmap
	 */
	private void updateAdapter(List<Map<String, Object>> listmap) {
		// Swaps in the cached list and redraws; no request is sent.
		adapter.setList(listmap);
		adapter.notifyDataSetChanged();
	}
	/****
	 * 标题栏返回键事件
	 */
	@Override
	public void onBackClick(View v) {
		// The title-bar back button and the system back key share the same level-by-level logic.
		updateData();
	}
	
	/***
	 * 系统返回键事件
	 */
	@Override
	public void onBackPressed() {
		updateData();
	}
	/**
	 * 更新界面
	 */
	private void updateData() {
		// 当进入城市就返回省份
		// 当进入区域就返回城市
		// 当列表在省份一栏就直接返回上一页
		switch (selectType) {
		// At the top level, back leaves without setting a result.
		case WHAT_PROVINCE:
			this.finish();
			break;
		// From the city level, back restores provinces. For example, on the district list, back
		// sets WHAT_CITY and shows listMapCity again.
		case WHAT_CITY:
			title.setText("选择省份");
			selectType = WHAT_PROVINCE;
			adapter.setType(selectType);
			updateAdapter(listMapProvice);
			break;
		case WHAT_AREA:
			title.setText("选择城市");
			selectType = WHAT_CITY;
			adapter.setType(selectType);
			updateAdapter(listMapCity);
			break;
		}
	}
	
}

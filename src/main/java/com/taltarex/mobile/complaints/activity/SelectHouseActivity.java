/*
 * Lets the user pick a house in four levels (city, community, building, apartment), reusing one
 * ListView and adapter for all of them. getData reads selectType and id from the launching intent,
 * so the activity can start at any level. Each select method sets the title, the shared selectType
 * and the adapter type, then sends a GET whose reply comes back to ZoningHandler under the same
 * what code and is cached in that level's list. A row tap stores its id and name and moves one
 * level down. Choosing an apartment returns all collected values as a serialized map. Back moves
 * one level up using the cached list, or finishes.
 */
package com.taltarex.mobile.complaints.activity;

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

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.complaints.adapter.MyHousesAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHouseActivity extends TaltaRexBaseActivity {

	public static final String INTENT_KEY_ZONING = "zoning";

	public static final int WHAT_CITY = 1;
	public static final int WHAT_AREA = 2;
	public static final int WHAT_BUILDING = 3;
	public static final int WHAT_APARTMENT = 4;
	/**
	 * The name suggests a result code, but jumpBack sets RESULT_OK as the result.
	 */
	public static final int RESULT_CODE_ZONING = 1;

	private ZoningHandler handler;
	private ListView lvzoning;
	private MyHousesAdapter<Map<String, Object>> adapter;
	private List<Map<String, Object>> listmap;
	private TextView title;
	private LinearLayout ll;
	private Dialog dlgLoading;

	private int selectType = WHAT_CITY;
	private List<Map<String, Object>> listMapCity;
	private List<Map<String, Object>> listMapArea;
	private List<Map<String, Object>> listMapBuilding;
	private List<Map<String, Object>> listMapApartment;
	private String city;
	private String commID;
	private String buildID;
	private String apartmentID;
	private String community;
	private String phone;
	private String building;
	private String apartment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_zonning);
		initView();
		findView();
		// The handler must exist before getData, because each select method passes it to the
		// request. findView has already created the adapter, which those methods also use.
		handler = new ZoningHandler(this);
		getData();
	}

	private void getData() {
		// Without the extra, selectType is 0, no case matches and no request is sent.
		selectType = getIntent().getIntExtra("selectType", 0);
		// Meaning depends on the level: the city name for WHAT_AREA, the community id for
		// WHAT_BUILDING, and the building id for WHAT_APARTMENT.
		String value = getIntent().getStringExtra("id");
		switch (selectType) {
		case WHAT_CITY:
			selectCity();
			break;
		case WHAT_AREA:
			city = value;
			selectArea();
			break;
		case WHAT_BUILDING:
			commID = value;
			selectBuilding();
			break;
		case WHAT_APARTMENT:
			buildID = value;
			selectApartment();
			break;
		default:
			break;
		}

	}

	private void selectApartment() {
		title.setText("选择房号");
		selectType = WHAT_APARTMENT;
		adapter.setType(selectType);
		HashMap<String, String> map = new HashMap<String, String>();
		// The map key is the literal placeholder text that appears in the request path.
		map.put("{buildID}", buildID);
		VolleyHttpUtil.getInstance().getWithHandler("/propinfo/app/taltarex/service/v1.0.0/building/{buildID}/apartments",
				handler, WHAT_APARTMENT, map);
	}

	private void selectBuilding() {
		title.setText("选择楼栋");
		selectType = WHAT_BUILDING;
		adapter.setType(selectType);
		HashMap<String, String> map = new HashMap<String, String>();
		// The key "{comID}" matches the placeholder in this path, though the value comes from the
		// field commID.
		map.put("{comID}", commID);
		VolleyHttpUtil.getInstance().getWithHandler("/propinfo/app/taltarex/service/v1.0.0/building/{comID}/buildings",
				handler, WHAT_BUILDING, map);
	}

	private void selectCity() {
		title.setText("选择城市");
		selectType = WHAT_CITY;
		adapter.setType(selectType);
		// The city list takes no parameters, so this call passes no map.
		VolleyHttpUtil.getInstance().getWithHandler("/propinfo/app/taltarex/service/v1.0.0/base/openCity",
				handler, WHAT_CITY);
	}

	private void selectArea() {
		title.setText("选择小区");
		selectType = WHAT_AREA;
		adapter.setType(selectType);
		HashMap<String, String> map = new HashMap<String, String>();
		// Unlike the building and apartment calls, this key is a plain name that has no matching
		// placeholder in the path.
		map.put("cityName", city);
		VolleyHttpUtil.getInstance().getWithHandler("/propinfo/app/taltarex/service/v1.0.0/cmmcommunity/getCommList",
				handler, WHAT_AREA, map);
	}

	private void setAdapter() {
		listmap = new ArrayList<Map<String, Object>>();
		adapter = new MyHousesAdapter<Map<String, Object>>(this, listmap,
				selectType);
		lvzoning.setAdapter(adapter);
	}

	/**
	 * 类描述：获取数据
	 */
	static class ZoningHandler extends Handler {

		/**
		 * Held weakly so a late reply to a finished activity is dropped instead of keeping it
		 * alive.
		 */
		WeakReference<SelectHouseActivity> wrAct;

		ZoningHandler(SelectHouseActivity act) {
			wrAct = new WeakReference<SelectHouseActivity>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			SelectHouseActivity act = wrAct.get();
			if (act != null) {
				switch (msg.what) {
				case WHAT_CITY:
					// Each level's reply is kept in its own field so updateData can show that
					// level again without another request. These lists are also what onItemClick
					// indexes into.
					act.listMapCity = JsonReponseHandler.getListFromJson(msg.obj
							.toString(), act.adapter, act.dlgLoading);
					break;
				case WHAT_AREA:
					act.listMapArea = JsonReponseHandler.getListFromJson(msg.obj
							.toString(), act.adapter, act.dlgLoading);
					break;
				case WHAT_BUILDING:
					act.listMapBuilding = JsonReponseHandler.getListFromJson(
							msg.obj.toString(), act.adapter, act.dlgLoading);
					break;
				case WHAT_APARTMENT:
					act.listMapApartment = JsonReponseHandler.getListFromJson(
							msg.obj.toString(), act.adapter, act.dlgLoading);
					break;
				// On error only a toast is shown and the dialog closed; the cached lists and
				// selectType stay unchanged.
				case 500:
					ToastHelper.getInstance()._toast(msg.obj.toString());
					DialogHelper.closeDialog(act.dlgLoading);
					break;
				case 1001:
					ToastHelper.getInstance()._toast(msg.obj.toString());
					act.isLogin(act.dlgLoading);
					break;
				default:
					break;
				}
			}
		}

	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_title);
		lvzoning = (ListView) findViewById(R.id.lv_zoning);
		ll = (LinearLayout) findViewById(R.id.ll_score);
		// Shown before any request is sent; each tap that starts a new request shows it again.
		dlgLoading = DialogHelper.getInstance().createLoadingDialog(this);
		dlgLoading.show();
	}

	private void findView() {
		title.setText("城市");
		// INVISIBLE keeps the layout space that this view occupies.
		ll.setVisibility(View.INVISIBLE);
		lvzoning.setOnItemClickListener(itemClickLintener);
		setAdapter();
	}

	/**
	 * 类描述：Item监听
	 */
	@SuppressWarnings("unchecked")
	AdapterView.OnItemClickListener itemClickLintener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> aview, View view,
				int position, long arg3) {
			// selectType names the level currently displayed, and position indexes that level's
			// cached list. Each key read below must be present in the row, or get returns null and
			// toString throws.
			switch (selectType) {
			case WHAT_CITY:
				// For example, tapping row 0 on the city level takes that row's "city" value and
				// requests the communities of that city.
				city = listMapCity.get(position).get("city").toString();
				dlgLoading.show();
				selectArea();
				break;
			case WHAT_AREA:
				commID = listMapArea.get(position).get("commID").toString();
				// The community name and phone are kept only so jumpBack can return them.
				community = listMapArea.get(position).get("comm").toString();
				phone = listMapArea.get(position).get("phone").toString();
				dlgLoading.show();
				selectBuilding();
				break;
			case WHAT_BUILDING:
				dlgLoading.show();
				buildID = listMapBuilding.get(position).get("buildingID")
						.toString();
				building = listMapBuilding.get(position).get("buildingName")
						.toString();
				selectApartment();
				break;
			case WHAT_APARTMENT:
				dlgLoading.show();
				apartmentID = listMapApartment.get(position).get("apartmentID")
						.toString();
				apartment = listMapApartment.get(position).get("apartmentNumb")
						.toString();
				// The apartment level sends no request, so the dialog just shown is closed at once
				// before returning.
				DialogHelper.closeDialog(dlgLoading);
				jumpBack();
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Values from levels the user never passed through remain null. For example, when the activity
	 * is opened at WHAT_BUILDING, only commID is set from the intent, while city, comm and phone
	 * stay null in the map.
	 */
	private void jumpBack() {
		Intent intent = new Intent();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apartment", apartment);
		map.put("apartmentID", apartmentID);
		map.put("building", building);
		map.put("buildID", buildID);
		map.put("city", city);
		map.put("comm", community);
		map.put("commID", commID);
		map.put("phone", phone);
		Bundle bundle = new Bundle();
		bundle.putSerializable(INTENT_KEY_ZONING, (Serializable) map);
		// jumpBack is called only from the apartment case, so this is always WHAT_APARTMENT.
		intent.putExtra("selectType", selectType);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Shows a previously cached level's list without a new request.
	 */
	private void updateAdapter(List<Map<String, Object>> listmap) {
		adapter.setList(listmap);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The title-bar back and the system back both go through updateData, so either one moves up a
	 * level instead of closing.
	 */
	@Override
	public void onBackClick(View v) {
		updateData();
	};

	@Override
	public void onBackPressed() {
		updateData();
	}

	/**
	 * Each case moves up one level. For example, on the building level with communities cached,
	 * the community title and list come back and no request is sent. If the activity was opened
	 * directly at the building level, listMapArea is null and the activity finishes.
	 */
	private void updateData() {
		switch (selectType) {
		case WHAT_CITY:
			finish();
			break;
		case WHAT_AREA:
			if (listMapCity != null && listMapCity.size() > 0) {
				title.setText("选择城市");
				selectType = WHAT_CITY;
				adapter.setType(selectType);
				updateAdapter(listMapCity);
			} else {
				finish();
			}
			break;
		case WHAT_BUILDING:
			if (listMapArea != null && listMapArea.size() > 0) {
				title.setText("选择小区");
				selectType = WHAT_AREA;
				adapter.setType(selectType);
				updateAdapter(listMapArea);
			} else {
				finish();
			}
			break;
		case WHAT_APARTMENT:
			if (listMapBuilding != null && listMapBuilding.size() > 0) {
				title.setText("选择楼栋");
				selectType = WHAT_BUILDING;
				adapter.setType(selectType);
				updateAdapter(listMapBuilding);
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

}

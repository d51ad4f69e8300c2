/*
 * Collects a home address step by step, region, then community, then building, then house, plus a
 * payment amount, and passes them on to order confirmation. Each step opens a picker with
 * startActivityForResult using request codes 1, 6, 7 and 8, and onActivityResult stores the
 * returned name and ID. Picking a different parent blanks the texts of the steps below it. A
 * picker opens only when the texts of all earlier steps are filled. Selections saved by the last
 * submit are read back from GetUserInfo on start and written again on submit.
 */
package com.taltarex.mobile.propertybill.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.confirmOrder.PayConfirmOrderActivity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.EditTextInputUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.zoning.activity.SelectCommunityActivity;
import com.taltarex.mobile.zoning.activity.SelectFloorActivity;
import com.taltarex.mobile.zoning.activity.SelectHousesActivity;
import com.taltarex.mobile.zoning.activity.SelectZoningActicity;

import java.util.HashMap;
import java.util.Map;

public class PropertyManagementFeeActivity extends TaltaRexBaseActivity {

	/** 城市 **/
	private TextView tvProvince;

	/** 楼栋 **/
	private TextView tvfloor;

	/** 小区 **/
	private TextView tvComm;

	/** 房号 **/
	private TextView tvHouses;

	/** 缴费金额 **/
	private EditText etPayment;

	/** 下一步 **/
	private Button btnNext;

	/** 标题 **/
	private TextView tvTitle;

	/** 标题右侧按钮 **/
	private TextView tvTitleRight;

	private TextView tvComName;

	/** 选区 **/
	private RelativeLayout zoning;

	/** 小区 **/
	private RelativeLayout comm;

	/** 楼栋 **/
	private RelativeLayout floor;

	/** 房号 **/
	private RelativeLayout houses;

	/** 省份 **/
	private String mprovince = null;

	/** 城市City **/
	private String mcity = null;

	/** 市区 **/
	private String mdistrict = null;

	/** 小区名称 **/
	private String commName = null;

	/**
	 * ID of the chosen community, sent to the building picker and compared in onActivityResult to
	 * decide whether building and house must be blanked.
	 */
	private String commID;

	public static String BUILDINGID;

	/** 楼栋ID **/
	private String buildingID;

	/** 楼栋名称 **/
	private String buildingName;

	/** apartmentID **/
	private String apartmentID;

	/** apartmentName **/
	private String apartmentName;

	/** 转圈圈 **/
	private Dialog dialog;

	/** 工具类 **/
	GetUserInfo getUserInfo = GetUserInfo.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_property_management_fee);

		// Views are looked up first because findView reads and fills them.
		initeView();

		findView();
	}

	private void initeView() {

		tvProvince = (TextView) findViewById(R.id.et_province);
		tvfloor = (TextView) findViewById(R.id.et_floor);
		tvComm = (TextView) findViewById(R.id.et_comm);
		tvHouses = (TextView) findViewById(R.id.tv_houses_num);
		etPayment = (EditText) findViewById(R.id.et_payment);
		btnNext = (Button) findViewById(R.id.btn_submit);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		tvComName = (TextView) findViewById(R.id.tvComName);
		zoning = (RelativeLayout) findViewById(R.id.ll_zoning);
		comm = (RelativeLayout) findViewById(R.id.ll_comm);
		floor = (RelativeLayout) findViewById(R.id.ll_floor);
		houses = (RelativeLayout) findViewById(R.id.ll_houses);
	}

	/**
	 * 隐藏键盘方法
	 **/
	public void hideInput(View v) {
		// Hides the soft keyboard for the window that holds v.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void findView() {

		tvTitle.setText(getResources().getString(R.string.property_fee_management));

		Map<String, Object> map = new HashMap<>();
		map = getUserInfo.getPropertyFeeInfo();

		// Prefill happens only when a saved province text is not blank; community, building, house
		// and the three IDs and mcity are then read too, so those keys must all hold non-null
		// values. mprovince and mdistrict are not restored here.
		if (!StringUtil.isContainBlank(getUserInfo.getPropertyFeeInfo().get("province").toString())) {
			tvProvince.setText(map.get("province").toString());
			tvComm.setText(map.get("community").toString());
			tvfloor.setText(map.get("building").toString());
			tvHouses.setText(map.get("house").toString());

			mcity = map.get("mcity").toString();
			commID = map.get("commID").toString();
			buildingID = map.get("buildingID").toString();
			apartmentID = map.get("apartmentID").toString();
		}

		// All five views share one listener, which branches on the view ID.
		zoning.setOnClickListener(listener);
		comm.setOnClickListener(listener);
		floor.setOnClickListener(listener);
		houses.setOnClickListener(listener);
		btnNext.setOnClickListener(listener);

		tvTitleRight.setVisibility(View.INVISIBLE);

		//设置金额小数点
		EditTextInputUtil.setPricePoint(etPayment);
	}

	/**
	 * Assigned as a field initializer, so it already exists when onCreate calls findView.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.ll_zoning:
				Intent toSelectZoning = new Intent();
				toSelectZoning.setClass(PropertyManagementFeeActivity.this, SelectZoningActicity.class);
				// Request code 1 matches the region case in onActivityResult.
				startActivityForResult(toSelectZoning, 1);

				break;

			/**
			 *  小区
			 **/
			case R.id.ll_comm:

				// Checks the displayed region text, not mcity.
				if (StringUtil.isContainBlank(tvProvince.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择城市");
				} else {

					Intent toSelectCommunity = new Intent();
					toSelectCommunity.setClass(PropertyManagementFeeActivity.this, SelectCommunityActivity.class);
					// The picker gets the city stored from the last region pick or from the saved
					// info.
					toSelectCommunity.putExtra("cityName", mcity);

					startActivityForResult(toSelectCommunity, 6);

				}

				break;

			/**
			 *  楼栋
			 **/
			case R.id.ll_floor:

				// Each earlier step is checked in order, so the toast names the first empty one.
				if (StringUtil.isContainBlank(tvProvince.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择城市");
				} else if (StringUtil.isContainBlank(tvComm.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择小区");
				} else {

					Intent toSelectFloor = new Intent();
					toSelectFloor.setClass(PropertyManagementFeeActivity.this, SelectFloorActivity.class);
					toSelectFloor.putExtra("comID", commID);
					startActivityForResult(toSelectFloor, 7);

				}

				break;

			/**
			 *  房号
			 **/
			case R.id.ll_houses:

				// For example, with region and community filled but no building, the toast asks
				// for the building and no picker opens.
				if (StringUtil.isContainBlank(tvProvince.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择城市");
				} else if (StringUtil.isContainBlank(tvComm.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择小区");
				} else if (StringUtil.isContainBlank(tvfloor.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择楼栋");
				} else {

					Intent toSelectHouses = new Intent();
					toSelectHouses.setClass(PropertyManagementFeeActivity.this, SelectHousesActivity.class);

					toSelectHouses.putExtra("buildingID", buildingID);

					startActivityForResult(toSelectHouses, 8);
				}

				break;

			/**
			 *  下一步
			 **/
			case R.id.btn_submit:

				// Checks run top to bottom and stop at the first failure: region, community,
				// building, house, then the amount.
				if (StringUtil.isContainBlank(tvProvince.getText().toString())) {

					ToastHelper.getInstance()._toast("城市不能为空");

				} else if (StringUtil.isContainBlank(tvComm.getText().toString())) {

					ToastHelper.getInstance()._toast("小区不能为空");
				} else if (StringUtil.isContainBlank(tvComm.getText().toString())) {

					ToastHelper.getInstance()._toast("小区不能为空");
				} else if (StringUtil.isContainBlank(tvfloor.getText().toString())) {

					ToastHelper.getInstance()._toast("楼栋不能为空");
				} else if (StringUtil.isContainBlank(tvHouses.getText().toString())) {

					ToastHelper.getInstance()._toast("房号不能为空");
				} else if (StringUtil.isContainBlank(etPayment.getText().toString())) {

					ToastHelper.getInstance()._toast("缴费金额不能为空");
				} else if (etPayment.getText().toString().equals("0") || etPayment.getText().toString().equals("0.0")
						|| etPayment.getText().toString().equals("0.00")) {

					// Only the exact texts 0, 0.0 and 0.00 are refused here as a zero amount.
					ToastHelper.getInstance()._toast("缴费金额不能为零");
				} else {

					// 将物业缴费的信息存入map中
					HashMap<String,Object> infoMap=new HashMap<String,Object>();

					// The texts and IDs saved here are what findView prefills the next time this
					// screen is created.
					infoMap.put("province", tvProvince.getText().toString());
					infoMap.put("community", tvComm.getText().toString());
					infoMap.put("building", tvfloor.getText().toString());
					infoMap.put("house",tvHouses.getText().toString() );

					infoMap.put("mcity", mcity);
					infoMap.put("commID", commID);
					infoMap.put("buildingID",buildingID);
					infoMap.put("apartmentID", apartmentID);

					// 保存物业缴费的信息
					getUserInfo.setPropertyFeeInfo(infoMap);

					// 跳转到付款列表存入activity
					ExitApplication.getInstance().addPaidActivity(PropertyManagementFeeActivity.this);

					Intent toOrderInfo = new Intent();

					// Extras carry display texts; apartmentID is the only ID passed on, and
					// Payment is the amount as typed.
					toOrderInfo.putExtra("City", tvProvince.getText().toString());

					toOrderInfo.putExtra("Comm", tvComm.getText().toString());

					toOrderInfo.putExtra("Floor", tvfloor.getText().toString());

					toOrderInfo.putExtra("House", tvHouses.getText().toString());

					// 支付的金额
					toOrderInfo.putExtra("Payment", etPayment.getText().toString());

					// 下单消息需要传入apartmentID
					toOrderInfo.putExtra("apartmentID", apartmentID);

					// 物业缴费为3
					toOrderInfo.putExtra("type", 3);
					toOrderInfo.setClass(PropertyManagementFeeActivity.this, PayConfirmOrderActivity.class);

					// Started without a result, so nothing comes back to this screen from the
					// order.
					startActivity(toOrderInfo);
				}

				break;

			}
		}

	};

	/**
	 * 从其他Activity中回退回来时调用该方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// resultCode is not checked; a reply is used whenever data is non-null.
		switch (requestCode) {
		// 省份，城市，县（区）
		case 1:
			if (null != data) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) data.getSerializableExtra("zoning");
				// The zoning extra must be a map holding province, city and district.
				mprovince = map.get("province").toString();

				// A different city makes the community, building and house texts stale, so they
				// are blanked; their IDs stay until a new pick replaces them.
				if (!map.get("city").toString().equals(mcity)) {
					tvComm.setText("");
					tvfloor.setText("");
					tvHouses.setText("");
				}

				mcity = map.get("city").toString();
				mdistrict = map.get("district").toString();

				// The display joins the three names with no separator, so province A, city B and
				// district C show as ABC.
				tvProvince.setText(new StringBuilder(mprovince).append(mcity).append(mdistrict).toString());
			}
			break;

		// 小区
		case 6:

			if (null != data) {

				// Compared before commID is overwritten; while commID is still null, any returned
				// ID differs and the lower texts are blanked.
				if (!data.getStringExtra("commID").equals(commID)) {
					tvfloor.setText("");
					tvHouses.setText("");
				}

				// 小区ID
				commID = data.getStringExtra("commID");

				// 接收result 的小区名称
				commName = data.getStringExtra("comm");

				tvComm.setText(commName);

			}
			break;

		// 楼栋
		case 7:
			if (null != data) {

				// Same rule one level down: a new building blanks only the house text.
				if (!data.getStringExtra("buildingID").equals(buildingID)) {
					tvHouses.setText("");
				}

				buildingName = data.getStringExtra("buildingName");

				buildingID = data.getStringExtra("buildingID");

				tvfloor.setText(buildingName);

			}

			break;

		// 房号
		case 8:
			if (null != data) {
				// The house is the last step, so nothing below it needs clearing.
				apartmentID = data.getStringExtra("apartmentID");
				apartmentName = data.getStringExtra("apartmentName");
				tvHouses.setText(apartmentName);
			}

		}
	}

}

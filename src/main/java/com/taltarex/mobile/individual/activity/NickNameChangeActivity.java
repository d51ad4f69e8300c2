/*
 * Lets the user change their nickname and send an owner-validation request (owner name, real name,
 * building, apartment). onCreate reads cached user data from the GetUserInfo singleton, fills the
 * views and requests the building list; picking a building then requests that building's
 * apartments. Every network reply comes back to the single handler, which branches on msg.what: 1
 * validation result, 2 buildings, 3 apartments, 4 nickname change, 1011 passed to isLogin. The
 * flags that cases 2 and 3 set decide whether the submit button may go ahead, so validation can
 * only be sent once both lists have loaded with at least one entry.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.ConfigHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.ownervalidate.adapter.ValidateApartmentSpinnerAdapter;
import com.taltarex.mobile.ownervalidate.adapter.ValidateBuildingSpinnerAdapter;
import com.taltarex.mobile.ownervalidate.biz.OwnerValidate;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NickNameChangeActivity extends TaltaRexBaseActivity {

	private EditText etPhoneNum, etNickName, etOwnerName, etRealName;
	private Button btnChange, btnSubmit;
	private TextView tvNickNameChangeTitle, tvText, tvTishi, tvScore;
	private Map<String, Object> map;
	private View vwValidation;
	private Spinner spPlateNum, spBuildingNum;
	private List<Map<String, Object>> buildingList, apartmentList;
	private ValidateBuildingSpinnerAdapter<Map<String, Object>> buildingAdapter;
	private ValidateApartmentSpinnerAdapter<Map<String, Object>> apartmentAdapter;
	private Dialog dialog;
	/**
	 * Null until the first reply arrives; the submit checks use Boolean.TRUE.equals, so null
	 * counts the same as false.
	 */
	private Boolean buildingInfo, apartmenInfor;
	/**
	 * Verification state from getIsValid: 0 waiting, 1 passed, 2 refused, as mapped in findView.
	 */
	private int ownerType;
	private GetUserInfo getUserInfo;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 提交业主验证数据
				// Success is detected by comparing the reply text with the validation_success
				// string. Setting isValid to 0 puts the cached user into the waiting state, which
				// findView shows with community_wait_info.
				if (msg.obj.equals(getResources().getString(
						R.string.validation_success))) {
					getUserInfo.setIsValid(0);
					ToastHelper
							.getInstance()
							._toast(getResources().getString(
									R.string.validation_success_info));
					finish();
				} else {
					ToastHelper.getInstance()._toast(
							getResources().getString(
									R.string.validation_fail_info));
				}
				break;
			case 2:// 获取楼栋数据
				buildingList = JsonReponseHandler.getListFromJson(
						String.valueOf(msg.obj), buildingAdapter, dialog);
				// The flag becomes true only when the parsed list has entries, so an empty reply
				// keeps the submit button blocked.
				if (buildingList.size() != 0) {
					buildingInfo = true;
				} else {
					buildingInfo = false;
					break;
				}
				break;
			case 3:// 获取房间数据
				apartmentList = JsonReponseHandler.getListFromJson(
						String.valueOf(msg.obj), apartmentAdapter, dialog);
				if (apartmentList.size() != 0) {
					apartmenInfor = true;
				} else {
					apartmenInfor = false;
					break;
				}
				break;
			case 4:// 处理修改绰号后的返回码
				ToastHelper.getInstance().displayToastShort(
						getResources().getString(R.string.modify_nickname));
				break;
			case 1011:
				isLogin(dialog);
				break;
			}
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.btn_submit:
				// Only an exactly empty string is rejected; a name made only of spaces passes this
				// check.
				if ("" == etOwnerName.getText().toString()
						|| "".equals(etOwnerName.getText().toString())) {
					ToastHelper
							.getInstance()
							._toast(getResources().getString(
									R.string.ownername_judge));
					break;
				}
				if ("" == etRealName.getText().toString()
						|| "".equals(etRealName.getText().toString())) {
					ToastHelper.getInstance()
							._toast(getResources().getString(
									R.string.realname_judge));
					break;
				}
				// Checks run in order (owner name, real name, buildings loaded, apartments
				// loaded). The first one that fails shows its toast and stops the submit.
				if (!Boolean.TRUE.equals(buildingInfo)) {
					ToastHelper.getInstance()
							._toast(getResources().getString(
									R.string.building_judge));
					break;
				}
				if (!Boolean.TRUE.equals(apartmenInfor)) {
					ToastHelper.getInstance()
							._toast(getResources().getString(
									R.string.apartment_judge));
					break;
				}
				submitValidate();
				break;
			case R.id.btn_click_change:// 校验输入的新绰号
				String nikeName = etNickName.getText().toString();
				if (StringUtil.isContainBlank(nikeName) == true) {
					ToastHelper.getInstance().displayToastShort(
							getResources()
									.getString(R.string.input_new_nickname));
					break;
				} else if (nikeName.equals("null")) {
					ToastHelper.getInstance().displayToastShort(
							getResources().getString(R.string.input_true_nickname));
					break;
				} else {// 把新的绰号发送到服务器
					// The nickname is saved locally before the request goes out. Case 4 shows the
					// same toast whatever the reply, and nothing here undoes the saved value.
					ConfigHelper.saveKey(NickNameChangeActivity.this,
							"UserInfo", "nickname", nikeName);
					sendNewNickName();
				}
				break;
			}
		}
	};

	private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// The item id, cast to int, is used as an index into buildingList, so the adapter's
			// ids must match list positions. Each selection starts a fresh apartment request.
			String buildID = buildingList.get((int) id).get("buildingID")
					.toString();
			setApartmentSpinner(buildID);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_individual_nickname_change);
		getUserInfo = GetUserInfo.getInstance();
		initView();
		// findView uses the views that initView looks up and the getUserInfo reference, so the
		// calls must keep this order.
		findView();
		setListener();
		setText();
	}

	private void initView() {
		etPhoneNum = (EditText) findViewById(R.id.et_phone);
		etNickName = (EditText) findViewById(R.id.et_nickname);
		btnChange = (Button) findViewById(R.id.btn_click_change);
		tvNickNameChangeTitle = (TextView) findViewById(R.id.tv_title);
		etOwnerName = (EditText) findViewById(R.id.et_ownername);
		etRealName = (EditText) findViewById(R.id.et_username);
		spPlateNum = (Spinner) findViewById(R.id.sp_plate_number);
		spBuildingNum = (Spinner) findViewById(R.id.sp_select_building);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		tvText = (TextView) findViewById(R.id.tvText);
		tvTishi = (TextView) findViewById(R.id.tvTishi);
		vwValidation = findViewById(R.id.nickname_change_owner_validate);
		tvScore = (TextView) findViewById(R.id.tv_title_score);
	}

	private void findView() {
		tvNickNameChangeTitle.setText(getResources().getString(
				R.string.modify_the_data));
		tvText.setVisibility(View.GONE);
		String nickName = getUserInfo.getNickName();
		// The current nickname is shown as a hint unless it is null, empty or the text "null".
		// setText later may also fill in the saved nickname as real text.
		if (nickName != null && !"".equals(nickName) && !"null".equals(nickName)) {
			etNickName.setHint(nickName);
		} else {
			etNickName.setHint("请输入昵称");
		}
		ownerType = getUserInfo.getIsValid();
		String comName = getUserInfo.getComName().toString();
		// The building request is sent before the listener is attached; the spinner stays empty
		// until case 2 fills it.
		setBuildingSpinner();
		spBuildingNum.setOnItemSelectedListener(spinnerListener);
		// Example: 1 shows community_pass_info and reveals the validation form, and 0 hides the
		// form with INVISIBLE so it still takes up space. Any other value leaves tvTishi
		// unchanged.
		if (ownerType == 2) {
			tvTishi.setText("您在" + comName
					+ getResources().getString(R.string.community_refuse_info));
		} else if (ownerType == 1) {
			tvTishi.setText("您在" + comName
					+ getResources().getString(R.string.community_pass_info));
			vwValidation.setVisibility(View.VISIBLE);
		} else if (ownerType == 0) {
			tvTishi.setText("您在" + comName
					+ getResources().getString(R.string.community_wait_info));
			vwValidation.setVisibility(View.INVISIBLE);
		}
		// If the score is blank, "0" is shown instead.
		if (!StringUtil.isContainBlank(GetUserInfo.getInstance().getScore())) {
			tvScore.setText(GetUserInfo.getInstance().getScore());
		} else {
			tvScore.setText("0");
		}
	}

	private void setListener() {
		btnChange.setOnClickListener(clickListener);
		btnSubmit.setOnClickListener(clickListener);
	}

	private void setText() {
		map = GetUserInfo.getInstance().getUserType();
		if (map != null) {
			String phone = map.get("loginName").toString();
			etPhoneNum.setText(phone);
		}
		// This reads the same "UserInfo"/"nickname" key that the change button writes, so the last
		// nickname saved on this device is filled in.
		String nickName = ConfigHelper.loadKey(NickNameChangeActivity.this,
				"UserInfo", "nickname");
		if (nickName != null) {
			etNickName.setText(nickName);
		}

	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param v
	 */
	public void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void sendNewNickName() {
		// The body holds the loginID as memberID plus the typed nickname, and is sent as a JSON
		// PUT. The "wat" value 4 matches the handler case that handles the reply.
		Map<String, Object> map = new HashMap<String, Object>();
		String memberID = (String) getUserInfo.getUserType().get("loginID");
		String nickname = etNickName.getText().toString();
		map.put("memberID", memberID);
		map.put("nickname", nickname);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put(
				"url",
				"https://api.service.example:8080/taltarex_api/app/taltarex/service/pmMember/changeNickname");
		rootMap.put("wat", 4);
		new JSONRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
	}

	private void getBuidingList() {
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		// The key is the literal "{comID}" token that appears in the URL path, sent with
		// ACTION_URI; "wat" 2 matches the handler case for buildings.
		mapSubmit.put("{comID}", GetUserInfo.getInstance().getComId());
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put(
				"url",
				"https://api.service.example:8080/taltarex_api/app/taltarex/service/base/{comID}/building");
		rootMap.put("wat", 2);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	private void getApartmentList(String buildID) {
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		// This works the same way as getBuidingList, with the "{buildID}" token and "wat" 3.
		mapSubmit.put("{buildID}", buildID);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put(
				"url",
				"https://api.service.example:8080/taltarex_api/app/taltarex/service/base/{buildID}/apartment");
		rootMap.put("wat", 3);

		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}

	private void setBuildingSpinner() {
		// A new empty list is handed to the adapter before any reply arrives. Case 2 later stores
		// the parsed list in buildingList and passes this same adapter to getListFromJson.
		buildingList = new ArrayList<Map<String, Object>>();
		getBuidingList();
		buildingAdapter = new ValidateBuildingSpinnerAdapter<Map<String, Object>>(
				this, buildingList);
		spBuildingNum.setAdapter(buildingAdapter);
	}

	private void setApartmentSpinner(String buildID) {
		apartmentList = new ArrayList<Map<String, Object>>();
		getApartmentList(buildID);
		apartmentAdapter = new ValidateApartmentSpinnerAdapter<Map<String, Object>>(
				this, apartmentList);
		spPlateNum.setAdapter(apartmentAdapter);
	}

	/**
	 * 提交验证信息
	 */
	private void submitValidate() {
		/*
		 * ownerNameT:业主姓名 phone: 联系方式 apartmentID: 房间ID memberNameT: 真实姓名
		 */
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", getUserInfo.getUserType().get("loginName").toString());
		map.put("ownerNameT", etOwnerName.getText().toString());
		map.put("memberNameT", etRealName.getText().toString());
		String apartmentID = null;
		// The apartment at the spinner's selected position is chosen. If nothing is selected
		// (position -1) or the list is empty, apartmentID stays null and is sent as null.
		for (int i = 0; i < apartmentList.size(); i++) {
			if (spPlateNum.getSelectedItemPosition() == i) {
				apartmentID = apartmentList.get(i).get("apartmentID")
						.toString();
				Log.i("OwnerValidateActivity", apartmentList.get(i)
						.get("apartmentName").toString());
			}
		}
		map.put("apartmentID", apartmentID);
		// Any exception thrown by addValidate is caught and ignored; otherwise the result comes
		// back to the handler as case 1.
		try {
			OwnerValidate.getInstance().addValidate(map, handler);
		} catch (Exception e) {
		}
	}
}

/*
 * Collects a homeowner verification: the owner's and the member's real names, plus an address
 * chosen level by level (region, community, building, apartment). Each level is picked in its own
 * activity started for result with request codes 1, 6, 7 and 8. onActivityResult stores the
 * returned ids and names and clears the lower levels when an upper choice changes, and the click
 * listener will not open a level until every level above it shows text. save checks all six
 * fields, then submitValidate posts the data through JSONRequest, and the handler reacts to the
 * reply. A user whose valid flag is 0 sees a waiting notice instead of the form.
 */
package com.taltarex.mobile.ownervalidate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.individual.activity.IndividualInformationActivity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.zoning.activity.SelectCommunityActivity;
import com.taltarex.mobile.zoning.activity.SelectFloorActivity;
import com.taltarex.mobile.zoning.activity.SelectHousesActivity;
import com.taltarex.mobile.zoning.activity.SelectZoningActicity;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: OwnerValidateActivity
 * @Description: 用户验证界面
 * 
 */
public class OwnerValidateActivity extends TaltaRexBaseActivity {

	private LinearLayout llWaitValidation;// 用户待验证
	private View includeOwnerValidate;
	private EditText etOwnerName;// 用户真实姓名(户主)
	private EditText etRealName;// 用户证件真实姓名
	private Button btnSubmit;// 提交按钮
	private TextView etProvince;
	private TextView etfloor;
	private TextView etComm;
	private TextView tvHouses;
	private TextView tvTitle;// title标题
	private TextView tvTitleRight;// title返回按钮
	private TextView tvComName;// 待验证小区信息
	private RelativeLayout zoning;// 选择省、市、地区布局
	private RelativeLayout comm;// 选择小区布局
	private RelativeLayout floor;// 选择楼栋布局
	private RelativeLayout houses;// 选择房号布局
	private String mprovince = null;
	private String mcity = null;
	private String mdistrict = null;
	private String commName = null;
	private String buildingID;
	private String buildingName;
	private String apartmentID;
	private String apartmentName;
	public static String BUILDINGID;
	private Dialog dialog;
	private String commID;
	/**
	 * Shared singleton that supplies the valid flag, community name, phone number and login ID,
	 * and that records the new valid state after submitting.
	 */
	GetUserInfo getUserInfo = GetUserInfo.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before the content view is set, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_owner_validate);
		// initeView must run before findView, because findView uses the views it assigns.
		initeView();
		findView();
	}

	/**
	 * @Title: initeView(初始化控件)
	 */
	private void initeView() {
		includeOwnerValidate = findViewById(R.id.includeOwnerValidate);
		llWaitValidation = (LinearLayout) findViewById(R.id.llWaitValidation);
		etOwnerName = (EditText) findViewById(R.id.et_ownername);
		etRealName = (EditText) findViewById(R.id.et_username);
		etProvince = (TextView) findViewById(R.id.et_province);
		etfloor = (TextView) findViewById(R.id.et_floor);
		etComm = (TextView) findViewById(R.id.et_comm);
		tvHouses = (TextView) findViewById(R.id.tv_houses_num);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		tvComName = (TextView) findViewById(R.id.tvComName);
		zoning = (RelativeLayout) findViewById(R.id.ll_zoning);
		comm = (RelativeLayout) findViewById(R.id.ll_comm);
		floor = (RelativeLayout) findViewById(R.id.ll_floor);
		houses = (RelativeLayout) findViewById(R.id.ll_houses);
	}

	/**
	 * @Title: hideInput()
	 * @Description: 失去焦点后关闭键盘
	 */
	public void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * @Title: findView()
	 * @Description: 控件事件
	 */
	private void findView() {
		tvTitle.setText(getResources().getString(R.string.owner_yanzheng));
		zoning.setOnClickListener(listener);
		comm.setOnClickListener(listener);
		floor.setOnClickListener(listener);
		houses.setOnClickListener(listener);
		tvTitleRight.setVisibility(View.INVISIBLE);
		// A value of 0 hides the form and shows the waiting panel with the stored community name;
		// any other value leaves the form visible.
		int ownerType = getUserInfo.getIsValid();
		if (ownerType == 0) {
			llWaitValidation.setVisibility(View.VISIBLE);
			includeOwnerValidate.setVisibility(View.GONE);
			String comName = getUserInfo.getComName().toString();
			tvComName.setText(getResources().getString(R.string.at) + comName
					+ getResources().getString(R.string.community_wait_info));
		}
		etOwnerName.addTextChangedListener(ownerTextWatcher);
		etRealName.addTextChangedListener(realTextWatcher);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_zoning:
				Intent intent = new Intent();
				intent.setClass(OwnerValidateActivity.this,
						SelectZoningActicity.class);
				// Request code 1 is matched in onActivityResult, which reads the "zoning" map the
				// picker returns.
				startActivityForResult(intent, 1);
				break;
			case R.id.ll_comm:
				// The community picker is filtered by mcity, so it opens only after a region has
				// been chosen.
				if (StringUtil.isContainBlank(etProvince.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择城市");
				} else {
					Intent intent_comm = new Intent();
					intent_comm.setClass(OwnerValidateActivity.this,
							SelectCommunityActivity.class);
					intent_comm.putExtra("cityName", mcity);
					startActivityForResult(intent_comm, 6);
				}
				break;
			case R.id.ll_floor:
				if (StringUtil.isContainBlank(etProvince.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择城市");
				} else if (StringUtil.isContainBlank(etComm.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择小区");
				} else {
					Intent intent_floor = new Intent();
					intent_floor.setClass(OwnerValidateActivity.this,
							SelectFloorActivity.class);
					// commID is the value stored from request code 6.
					intent_floor.putExtra("comID", commID);
					startActivityForResult(intent_floor, 7);
				}
				break;
			case R.id.ll_houses:
				if (StringUtil.isContainBlank(etProvince.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择城市");
				} else if (StringUtil.isContainBlank(etComm.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择小区");
				} else if (StringUtil.isContainBlank(etfloor.getText()
						.toString())) {
					ToastHelper.getInstance()._toast("请先选择楼栋");
				} else {
					Intent intent_houses = new Intent();
					intent_houses.setClass(OwnerValidateActivity.this,
							SelectHousesActivity.class);
					// buildingID is the value stored from request code 7.
					intent_houses.putExtra("buildingID", buildingID);
					startActivityForResult(intent_houses, 8);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The handler is created with the activity on the main thread, so toasts and view changes in
	 * handleMessage run there. Case 1 is the submit reply, 1011 goes to isLogin, and 500 carries
	 * error text in obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = getIntent();
			switch (msg.what) {
			case 1:
				Map<String, Object> map = JSONHelper.jsonToMap(msg.obj
						.toString());
				// "OK" in errInfo means success; any other errInfo text is shown to the user as it
				// is.
				if ("OK".equals(map.get("errInfo").toString())) {
					ToastHelper.getInstance()._toast(
							getResources().getString(
									R.string.validation_success));
					IntentHelper.getIntent(OwnerValidateActivity.this,
							IndividualInformationActivity.class);
					// Sets the flag to 0, the value findView treats as waiting for verification.
					getUserInfo.setIsValid(0);
				} else {
					ToastHelper.getInstance()._toast(map.get("errInfo")
							.toString());
				}
				break;
			case 1011:
				isLogin(dialog);
				break;
			case 500:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			}
		}
	};

	/**
	 * @Title: onActivityResult()
	 * @Description: 获取选择地区后返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; only a null data intent skips the update.
		switch (requestCode) {
		case 1:
			if (data != null) {
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) data
						.getSerializableExtra("zoning");
				mprovince = map.get("province").toString();
				// The new city is compared with the old one before mcity is overwritten. On the
				// first pick mcity is null, equals returns false, and the already empty fields are
				// cleared; picking the same city again keeps the lower choices.
				if (!map.get("city").toString().equals(mcity)) {
					etComm.setText("");
					etfloor.setText("");
					tvHouses.setText("");
				}
				mcity = map.get("city").toString();
				mdistrict = map.get("district").toString();
				etProvince.setText(mprovince + mcity + mdistrict);
			}
			break;
		case 6:
			if (data != null) {
				// A new community clears the building and apartment but keeps the region; on the
				// first pick commID is null, so the clear always happens.
				if (!data.getStringExtra("commID").equals(commID)) {
					etfloor.setText("");
					tvHouses.setText("");
				}
				commID = data.getStringExtra("commID");
				commName = data.getStringExtra("comm");
				etComm.setText(commName);
			}
			break;
		case 7:
			if (data != null) {
				// A new building clears only the apartment text.
				if (!data.getStringExtra("buildingID").equals(buildingID)) {
					tvHouses.setText("");
				}
				buildingName = data.getStringExtra("buildingName");
				buildingID = data.getStringExtra("buildingID");
				etfloor.setText(buildingName);
			}
			break;
		case 8:
			if (data != null) {
				// apartmentID is the only location id sent in submitValidate; the other levels
				// matter only for the UI and the pickers.
				apartmentID = data.getStringExtra("apartmentID");
				apartmentName = data.getStringExtra("apartmentName");
				tvHouses.setText(apartmentName);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: save()
	 * @Description: 提交按钮
	 */
	public void save(View view) {
		// Fields are checked top to bottom; the first empty one shows its toast and stops the
		// submit, and only when all six have text does submitValidate run.
		if ("" == etOwnerName.getText().toString()
				|| "".equals(etOwnerName.getText().toString())) {
			ToastHelper.getInstance()._toast(
					getResources().getString(R.string.ownername_judge));
		} else if ("" == etRealName.getText().toString()
				|| "".equals(etRealName.getText().toString())) {
			ToastHelper.getInstance()._toast(
					getResources().getString(R.string.realname_judge));
		} else if ("" == etProvince.getText().toString()
				|| "".equals(etProvince.getText().toString())) {
			ToastHelper.getInstance()._toast("省/市/区不能为空");
		} else if ("" == etComm.getText().toString()
				|| "".equals(etComm.getText().toString())) {
			ToastHelper.getInstance()._toast("小区不能为空");
		} else if ("" == etfloor.getText().toString()
				|| "".equals(etfloor.getText().toString())) {
			ToastHelper.getInstance()._toast("楼栋号不能为空");
		} else if ("" == tvHouses.getText().toString()
				|| "".equals(tvHouses.getText().toString())) {
			ToastHelper.getInstance()._toast("房号不能为空");
		} else {
			submitValidate();
		}
	}

	/**
	 * @Title: submitValidate()
	 * @Description: 提交用户验证信息
	 */
	private void submitValidate() {
		String url = "https://api.service.example:8080/taltarex_api/app/taltarex/service/ownerValid/";
		Map<String, Object> map = new HashMap<String, Object>();
		// The phone number and login ID come from GetUserInfo; getUserAccount must contain
		// "loginID", or the toString call throws.
		map.put("phone", getUserInfo.getPhoneNumber().toString());
		map.put("ownerNameT", etOwnerName.getText().toString());
		map.put("memberNameT", etRealName.getText().toString());
		map.put("apartmentID", apartmentID);
		map.put("memberID", getUserInfo.getUserAccount().get("loginID")
				.toString());
		// The handler and code 1 are passed along, and the handler's case 1 parses the reply.
		JSONRequest.getInstance().sendRequest(JSONRequest.POST, url, map,
				handler, 1, HttpUtil.ACTION_JSON);
	}

	TextWatcher ownerTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;
		private CharSequence temp;

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the latest text so that afterTextChanged can measure its length.
			temp = s;
		}

		// 超过10个字符时删除刚输入的字符
		public void afterTextChanged(Editable s) {
			editStart = etOwnerName.getSelectionStart();
			editEnd = etOwnerName.getSelectionEnd();
			// Typing an 11th character gives a length of 11, which is over 10, so characters 10 to
			// 11 are deleted, leaving 10. setText then fires the watcher again with a length of
			// 10, so no second trim happens.
			if (temp.length() > 10) {
				ToastHelper.getInstance()._toast("户主真实姓名不能超过10个字符");
				s.delete(10, s.length());
				etOwnerName.setText(s);
			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	};

	/**
	 * Enforces the same 10-character limit on the member's real name, with its own message.
	 */
	TextWatcher realTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;
		private CharSequence temp;

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		// 超过10个字符时删除刚输入的字符
		public void afterTextChanged(Editable s) {
			editStart = etRealName.getSelectionStart();
			editEnd = etRealName.getSelectionEnd();
			if (temp.length() > 10) {
				ToastHelper.getInstance()._toast("您的真实姓名不能超过10个字符");
				s.delete(10, s.length());
				etRealName.setText(s);
			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	};
}

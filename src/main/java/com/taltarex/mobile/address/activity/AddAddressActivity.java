/*
 * Collects a new delivery address (contact, phone, region, street) and posts it as JSON to the
 * address service. The region comes from SelectZoningActicity, started with request code 1.
 * onActivityResult stores the returned province, city and district in fields that save() later
 * checks and sends. save() validates the form, shows a loading dialog and sends the request tagged
 * with message code 0. handler closes that dialog and, on errCode 0, clears the stored trade
 * address info, sets result 1 and finishes.
 */
package com.taltarex.mobile.address.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sp.ShoppingSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.zoning.activity.SelectZoningActicity;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：地址管理
 */
public class AddAddressActivity extends TaltaRexBaseActivity {
	
	private EditText username;
	private EditText phone;
	private TextView province;
	private EditText address;
	private LinearLayout ll;
	private TextView title;
	private Dialog dlgLoading;

	/**
	 * The region parts stay null until the zoning screen returns a result; save() checks only
	 * mprovince before sending all three.
	 */
	private String mprovince = null;
	private String mcity = null;
	private String mdistrict = null;

	private LinearLayout zoning = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_add);
		
		initView();
		findView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		username = (EditText)findViewById(R.id.et_username);
		phone = (EditText)findViewById(R.id.et_phone);
		province = (TextView)findViewById(R.id.et_province);
		address = (EditText)findViewById(R.id.et_address);

		ll = (LinearLayout)findViewById(R.id.ll_score);
		
		title = (TextView)findViewById(R.id.tv_title);
		zoning = (LinearLayout)findViewById(R.id.ll_zoning);

	}

	/**
	 * 初始化控件数据
	 */
	private void findView() {
		ll.setVisibility(View.INVISIBLE);
		title.setText("我的地址");

		// Both this row and openProvince start the same picker with request code 1, the only code
		// onActivityResult handles.
		zoning.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(AddAddressActivity.this,SelectZoningActicity.class);
				startActivityForResult(intent, 1);			
			}
		});
	}

	/**
	 * @param view 确定按钮
	 * */
	public void save(View view){
		// Checks run in a fixed order and only the first failure is toasted. For example, a
		// 10-digit phone with a 7-character name reports the phone format error, because the
		// length checks come after all the empty checks and the phone check precedes the name
		// check.
		if("".equals(username.getText().toString())) {
			ToastHelper.getInstance()._toast("请填写联系人");
		} else if("".equals(phone.getText().toString())) {
			ToastHelper.getInstance()._toast("请填写联系电话");
		} else if(mprovince == null || "".equals(mprovince)){
			ToastHelper.getInstance()._toast("请填选择收货城市");
		}else if("".equals(address.getText().toString())){
			ToastHelper.getInstance()._toast("请填收货地址");
		}else if(phone.length()!=11){
			ToastHelper.getInstance()._toast("联系电话格式错误");
		}else if (username.getText().toString().length()>6) {
			ToastHelper.getInstance()._toast("姓名过长");
		}else {
			dlgLoading = DialogHelper.getInstance().createLoadingDialog(AddAddressActivity.this,"正在加载，请稍后...");
			dlgLoading.show();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("consignee", username.getText().toString());
			map.put("phone", phone.getText().toString());
			map.put("province", mprovince);
			map.put("city", mcity);
			map.put("district", mdistrict);
			map.put("address", address.getText().toString() );
			// Every address added from this screen is sent as the default.
			map.put("isDefault", "1");
			// Message code 0 is the value handler matches to read the reply; handler also reacts
			// to 500, 1001 and 1011.
			JSONRequest.getInstance().sendRequest(JSONRequest.POST, "/taltarex_api/app/taltarex/service/address" , map, handler, 0, HttpUtil.ACTION_JSON);
		}
	}
	
	/**
	 * @param view 省市区
	 * */
	public void openProvince(View view){
		Intent intent = new Intent();
		intent.setClass(this,SelectZoningActicity.class);
		startActivityForResult(intent, 1);
	}
	
	/*
	 * 接收SelectZoningActicity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
				// data is null when the picker closes without a result; the earlier region fields
				// and label are then left as they were.
				if(data!=null){
				@SuppressWarnings("unchecked")
				Map<String,Object> map = (Map<String,Object>)data.getSerializableExtra("zoning");
				mprovince =map.get("province").toString();
				mcity = map.get("city").toString();
				mdistrict = map.get("district").toString();
				// The label joins the three parts with no separator.
				province.setText(mprovince+mcity+mdistrict);
				}
			break;

		default:
			break;
		}
	}
	
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				DialogHelper.closeDialog(dlgLoading);
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 1001:
			// For these codes the loading dialog is handed to isLogin instead of being closed
			// here.
			case 1011:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				isLogin(dlgLoading);
				break;
			case 0:
				DialogHelper.closeDialog(dlgLoading);
				if(msg.obj!=null){
				@SuppressWarnings("unchecked")
				HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
				if(map!=null){
					int errCode = Integer.parseInt(map.get("errCode").toString());
					String errInfo = String.valueOf(map.get("errInfo"));
					if(errCode==0){
						ShoppingSp.clearTradeAddressInfo();
						setResult(1);
						finish();
					}else {
						// A non-zero errCode leaves the screen open with the form intact, so the
						// user can correct it and save again.
						ToastHelper.getInstance()._toast(errInfo);
					}
				}
				}
				break;
			default:
				break;
			}
		};
	};

}

/*
 * Edits one saved address that the list screen passes in under "listmap", and can also make it the
 * default or delete it. onCreate reads that map before initView and findView. findView fills the
 * form from the map and keeps addressID, the region parts and isDefault in fields for later
 * requests. Saving an edit and setting the default both go through saveAddress with request type 2
 * and message code 1. Deletes use JSONRequest.DELETE with code 3. handler finishes the screen
 * after either success.
 */
package com.taltarex.mobile.address.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sp.ShoppingSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.zoning.activity.SelectZoningActicity;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：地址管理
 */
public class EditAddressActivity extends TaltaRexBaseActivity {
	
	private EditText username;
	private String addressID;
	private EditText phone;
	private TextView province;
	private EditText address;
	private LinearLayout ll;
	private TextView title;
	private Button btnDefault;
	/**
	 * Holds the incoming map's isDefault as a string. edit() sends it back unchanged, so saving
	 * never changes default status; only setDefault sends "1".
	 */
	private String isDefault;

	private LinearLayout zoning = null;

	private String mprovince = null;
	private String mcity = null;
	private String mdistrict = null;
	private LinearLayout lldelete = null;
	private Map<String, Object> map = null;
	private Dialog dlgLoading;


	/** Called when the activity is first created. */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_edit);
		
		Intent intent = getIntent();
		// getExtras() must not be null here; the list screen puts the map in a Bundle on its
		// intent.
		map = (Map<String, Object>) intent.getExtras().getSerializable("listmap");
		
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
		lldelete = (LinearLayout)findViewById(R.id.ll_delete);
		title = (TextView)findViewById(R.id.tv_title);
		zoning = (LinearLayout)findViewById(R.id.ll_zoning);
		btnDefault = (Button)findViewById(R.id.btnDefault);
	}

	/**
	 * 初始化控件数据
	 */
	private void findView() {
		ll.setVisibility(View.INVISIBLE);
		title.setText("我的地址");
	
		zoning.setOnClickListener(onclickListener);
		lldelete.setOnClickListener(onclickListener);
		// Every key read below must be present in the map, because each value is converted with
		// toString.
		if(map!=null){
			addressID = map.get("addressID").toString();
			mprovince = map.get("province").toString();
			mcity = map.get("city").toString();
			mdistrict = map.get("district").toString();
			username.setText(map.get("consignee").toString());
			phone.setText(map.get("phone").toString());
			province.setText(mprovince+mcity+mdistrict);
			address.setText(map.get("address").toString());
			isDefault = map.get("isDefault").toString();
			// The set-default button is hidden when the address is already the default ("1") and
			// shown otherwise.
			if("1".equals(isDefault)){
				btnDefault.setVisibility(View.GONE);
			}else{
				btnDefault.setVisibility(View.VISIBLE);
			}
			// The loaded phone number is stored in ShoppingSp as soon as the form is filled.
			ShoppingSp.setTradePhone(phone.getText().toString());
		}
	}
	

	//监听事件
	View.OnClickListener onclickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {	
			// One listener serves both the zoning row and the delete row, dispatching on the
			// clicked view's id.
			switch (v.getId()) {
			case R.id.ll_zoning://省市
				Intent intent = new Intent();
				intent.setClass(EditAddressActivity.this,SelectZoningActicity.class);
				startActivityForResult(intent, 1);	
				break;
				
			case R.id.ll_delete://删除地址
				dialog(addressID);
				break;
				
			default:
				break;
			}
		};
	};
	
	/**
	 * 接收SelectZoningActicity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
				// A null data means the picker returned nothing, so the region loaded from the map
				// stays in place.
				if(data!=null){
				@SuppressWarnings("unchecked")
				Map<String,Object> map = (Map<String,Object>)data.getSerializableExtra("zoning");
				mprovince =map.get("province").toString();
				mcity = map.get("city").toString();
				mdistrict = map.get("district").toString();
				province.setText(mprovince+mcity+mdistrict);
				}
			break;

		default:
			break;
		}
	}

	
	/**
	 * @param view 确定按钮
	 * */
	public void edit(View view){
		if("".equals(username.getText().toString())) {
			ToastHelper.getInstance()._toast("请填写联系人");
		} else if("".equals(phone.getText().toString())) {
			ToastHelper.getInstance()._toast("请填写联系电话");
		} else if("".equals(mprovince)){
			ToastHelper.getInstance()._toast("请填选择收货城市");
		}else if("".equals(address.getText().toString())){
			ToastHelper.getInstance()._toast("请填收货地址");
		}else if(phone.length()!=11){
			ToastHelper.getInstance()._toast("联系电话格式错误");
		}else if (username.getText().toString().length()>6) {
			ToastHelper.getInstance()._toast("姓名过长");
		}else {
			dlgLoading = DialogHelper.getInstance().createLoadingDialog(EditAddressActivity.this,"正在加载，请稍后...");
			dlgLoading.show();
			
			Map<String, Object> map = new HashMap<String, Object>();
			// The id goes in the JSON body, and the URL ends at "address/" with no id appended.
			map.put("addressID", addressID);
			map.put("consignee", username.getText().toString());
			map.put("phone", phone.getText().toString());
			map.put("province", mprovince);
			map.put("city", mcity);
			map.put("district", mdistrict);
			map.put("address",address.getText().toString() );
			// Sending the loaded isDefault keeps the address's current default flag.
			map.put("isDefault", isDefault);
			saveAddress(map,2, "/taltarex_api/app/taltarex/service/address/");
		}
	}
	
	/**
	 * @param view 修改
	 * */
	public void setDefault(View view){
		// Only the id and flag "1" are sent, to the setDefault path. Success shares message code
		// 1, so it shows the same save-success toast and closes the screen.
		dlgLoading = DialogHelper.getInstance().createLoadingDialog(EditAddressActivity.this,"正在加载，请稍后...");
		dlgLoading.show();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("addressID", addressID);
		map.put("isDefault", "1");
		saveAddress(map,2, "/taltarex_api/app/taltarex/service/address/setDefault");
	}
	
	/**
	 * 保存地址
	 *
	 * @param url 接口提交地址
	 */
	private void saveAddress(Map<String, Object> map,int type,String url){
		// Message code 1 is fixed here, so edit and setDefault replies take the same branch in
		// handler.
		JSONRequest.getInstance().sendRequest(type, url, map, handler, 1, HttpUtil.ACTION_JSON);
	}
	
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_save_success));
				// The stored trade address info is cleared after a successful save, so it is not
				// reused with the old details.
				ShoppingSp.clearTradeAddressInfo();
				DialogHelper.closeDialog(dlgLoading);
				finish();
				break;
			// Delete success also finishes the screen; the list screen then reloads through its
			// onActivityResult.
			case 3:
				ToastHelper.getInstance()._toast("删除成功");
				DialogHelper.closeDialog(dlgLoading);
				finish();
				break;
			case 1001:
			// As in the add screen, these codes pass the loading dialog to isLogin instead of
			// closing it.
			case 1011:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				isLogin(dlgLoading);
				break;
			// An error leaves the screen open with the user's edits intact.
			case 500:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				DialogHelper.closeDialog(dlgLoading);
				break;
			default:
				break;
			}
			
		}
	};
	
	
	/** 删除地址 */
	private void delAddress(String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The braced key matches the token in the URL path, just as in the list screen's delete.
		map.put("{addressID}", id);
		JSONRequest.getInstance().sendRequest(JSONRequest.DELETE,
				"/taltarex_api/app/taltarex/service/address/{addressID}",
				map, handler, 3, HttpUtil.ACTION_URI);
	}
	
	/** 删除地址提示 */
	protected void dialog(final String id) {
		// The left button only dismisses. The right button sends the delete for this screen's
		// addressID, and the reply is handled under code 3.
		final ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示", "是否删除？", "取消", "确认");
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

			@Override
			public void doLeft() {
				dialog.dismiss();
			}

			@Override
			public void doRight() {
				delAddress(id);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Offers the same delete confirmation built with AlertDialog.Builder. Here the confirm button
	 * also dismisses the dialog after sending the delete.
	 */
	protected void dialog1(final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否删除？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						delAddress(id);
						dialog.dismiss();
					}

				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		builder.create().show();
	}
	
}

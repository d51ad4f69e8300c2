/*
 * Lets the user place an hourly-employee order. On creation it fetches service information for the
 * current district. setDetail then enables or disables the time row and order button. Picking a
 * time opens ServiceTimeActivity, and its result fills serviceDate and hour. Confirming posts the
 * order. On success the new order ID is stored in ServiceInformationBean and OrderSuccessActivity
 * replaces this screen. All network replies share one handler, which tells them apart by the what
 * codes 1 and 2 and always dismisses the dialog at the end.
 */
package com.taltarex.mobile.hourlyEmployee.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sp.CommSp2;
import com.common.sp.ShoppingSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.hourlyEmployee.entity.ServiceInformationBean;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.EmojiFilter;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 放单界面
 */
public class PlaceOrderActivity extends TaltaRexBaseActivity {
	private Dialog dialog;
	private TextView tvTitle;//标题
	private TextView tvTitleRight;//服务介绍
	private TextView tvName;// 姓名
	private TextView tvPhoneNumber;// 手机号码
	private TextView tvAddress;// 家庭地址
	private TextView tvServiceTime;// 服务时间
	private TextView tvServiceTimeContent;// 服务时间内容(时间段)
	private TextView tvTip;// tip
	private TextView tvServicePrice;// 服务价格
	private EditText etRemarks;//备注
	private TextView tvTipTime;// 偏差值时间
	private LinearLayout llServiceTime;//服务时间按钮
	private Button btnPlaceOrder;// 确认放单按钮
	private ImageView ivJiantou;// 箭头
	/**
	 * Public and static, so its value outlives this activity; it is overwritten with the entity's
	 * ts list whenever the service-time row is tapped.
	 */
	public static List<Map<String, Object>> mapTime = new ArrayList<Map<String, Object>>();
	private Map<String, Object> mapDetail;

	// 限制输入字数
	int maxLength = 50;
	/**
	 * Once this becomes "over", the multi-character check in onTextChanged is skipped until the
	 * text is shorter than maxLength again.
	 */
	String limitState = "";
	private String serviceDate = "";// 日期(yyyy-mm-dd)
	private double hour = 0.0;// 小时数，eg:2.5
	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hourly_employee_place_order);
		initeView();
		findView();
	}

	/**
	 * 初始化findViewById
	 */
	private void initeView() {
		tvServicePrice = (TextView) findViewById(R.id.tvServicePrice);// 服务价格
		etRemarks = (EditText) findViewById(R.id.etRemarks);// 备注
		llServiceTime = (LinearLayout) findViewById(R.id.llServiceTime);// 服务时间按钮
		btnPlaceOrder = (Button) findViewById(R.id.btnPlaceOrder);// 放单
		tvTitle = (TextView) findViewById(R.id.tv_title);//标题
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);//服务介绍
		tvName = (TextView) findViewById(R.id.tv_username);// 姓名
		tvServiceTime = (TextView) findViewById(R.id.tvServiceTime);// 服务时间
		tvServiceTimeContent = (TextView) findViewById(R.id.tvServiceTimeContent);// 服务时间内容(时间段)
		tvPhoneNumber = (TextView) findViewById(R.id.tv_userphone);// 手机号码
		tvAddress = (TextView) findViewById(R.id.tv_address);// 家庭地址
		tvTip = (TextView) findViewById(R.id.tvTip);
		tvTipTime = (TextView) findViewById(R.id.tvTipTime);// 偏差值时间
		ivJiantou = (ImageView) findViewById(R.id.ivJiantou);//箭头
	}

	/**
	 * 设置视图
	 */
	private void findView() {
		// 标题设置
		tvTitle.setText(R.string.hourly_employee);
		tvTip.setText(R.string.no_address);
		tvTitleRight.setText(R.string.service_introduction);
		llServiceTime.setOnClickListener(listener);
		btnPlaceOrder.setOnClickListener(listener);
		tvTitleRight.setOnClickListener(listener);

		// 获取服务时间
		dialog = DialogHelper.getInstance().createLoadingDialog(PlaceOrderActivity.this, "正在加载，请稍后...");
		dialog.show();
		getServiceInformation();

		// 限制请输入多少字以内备注
		etRemarks.addTextChangedListener(new TextWatcher() {
			// Caps the remark at maxLength characters and rejects multi-character insertions that
			// contain emoji. resetText marks a setText made by this watcher itself. The nested
			// callbacks that call triggers neither take a new snapshot nor rerun the emoji check.
			private CharSequence temp;
			private boolean resetText;
			private int cursorPos;
			private int selectionStart;
			private int selectionEnd;
			private String tmp;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (!resetText) {
					// The text before the edit is saved so that a rejected emoji insertion can be
					// undone by restoring it.
					cursorPos = etRemarks.getSelectionEnd();
					tmp = s.toString();
				}
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() < maxLength) {
					limitState = "";
				}
				if ("".equals(limitState)) {
					if (!resetText) {
						// Characters typed one at a time are not emoji-checked here; only
						// insertions of two or more characters, such as a paste, are.
						if (count >= 2) {// 一次输入多个字符时检查
							if (s.length() > maxLength) {
								// An oversized insertion is only flagged here; afterTextChanged
								// does the trimming.
								limitState = "over";
							} else {
								CharSequence input = s.subSequence(start, start + count);
								if (!EmojiFilter.isEmojiFree(input.toString())) {
									// When EmojiFilter.isEmojiFree returns false for the
									// inserted text, the previous text is restored and the cursor
									// is moved to its end.
									resetText = true;
									etRemarks.setText(tmp);
									etRemarks.invalidate();
									ToastHelper.getInstance()._toast("不支持表情输入");
									etRemarks.setSelection(tmp.length());
								}
							}
						}
					} else {
						// This is the callback caused by the watcher's own setText: the flag is
						// cleared and no check runs.
						resetText = false;
					}
				}
				temp = s;
				Log.e("hhhhhhhh", s + "");
			}

			public void afterTextChanged(Editable s) {
				selectionStart = etRemarks.getSelectionStart();
				selectionEnd = etRemarks.getSelectionEnd();
				// temp is the text last seen by onTextChanged. When it is longer than maxLength,
				// the character before the cursor is deleted and the text is set again, which
				// re-enters this watcher.
				if (temp.length() > maxLength) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					ToastHelper.getInstance()._toast("备注要在50字以内");
					etRemarks.setText(s);
					etRemarks.setSelection(tempSelection);
				}
			};

		});
	}

	/**
	 * 判断服务价格是否正确显示服务时间
	 */
	private void setDetail() {
		// A null or empty entity means no service for the district. The price then shows 无, the
		// time row shows an orange notice, and both the row and the order button are disabled.
		// Otherwise the time text is cleared, so the blank check on ordering blocks until a time
		// is picked.
		if (mapDetail != null && mapDetail.size() != 0) {
			tvServicePrice.setText( mapDetail.get("priceInfo").toString());
			tvTipTime.setText( mapDetail.get("tip").toString());
			llServiceTime.setEnabled(true);
			tvServiceTimeContent.setTextColor(getResources().getColor(R.color.DarkGray));
			ivJiantou.setVisibility(View.VISIBLE);
			tvServiceTimeContent.setText("");
			btnPlaceOrder.setEnabled(true);
		} else {
			tvServicePrice.setText("无");
			tvServiceTimeContent.setText("所在区域尚未开通");
			tvServiceTimeContent.setTextColor(getResources().getColor(R.color.text_color_orange));
			llServiceTime.setEnabled(false);
			ivJiantou.setVisibility(View.GONE);
			btnPlaceOrder.setEnabled(false);
		}

	}

	/**
	 * onClick
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.llServiceTime:// 选择服务时间
					List<Map<String, Object>> serviceTime = new ArrayList<Map<String, Object>>();
					// mapDetail must be loaded here; setDetail enables this row only for a
					// non-empty entity. The request code 0x10 is matched in onActivityResult.
					String tip = mapDetail.get("tip").toString();
					mapTime = (List<Map<String, Object>>) mapDetail.get("ts");
					if (mapTime == null || mapTime.size() == 0) {
						ToastHelper.getInstance().displayToastWithQuickClose("暂无服务时间");
					} else {
						Bundle bundle = new Bundle();
						bundle.putSerializable("tip", tip);
						intent.putExtras(bundle);
						intent.setClass(PlaceOrderActivity.this, ServiceTimeActivity.class);
						startActivityForResult(intent, 0x10);
					}
				break;
			case R.id.btnPlaceOrder:// 确认放单
				// The checks run in order: a non-empty name first, then a chosen service time. A
				// missing name produces the fill-address prompt.
				if (!"".equals(tvName.getText().toString())) {
					if (!StringUtil.isBlank(tvServiceTimeContent.getText().toString()) ) {
						placeOrder();
					} else {
						ToastHelper.getInstance()
								.displayToastWithQuickClose(getResources().getString(R.string.please_select_service_time));
					}
				} else {
					ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.please_fill_address));
				}
				break;
			case R.id.tv_title_right:// 服务介绍
				if (mapDetail != null && mapDetail.size() != 0) {
					// activ 1 makes ServiceIntroductionActivity load the url extra.
					intent.putExtra("activ", 1); // 1表示放单界面的服务介绍
					intent.putExtra("url", mapDetail.get("url").toString());
					intent.setClass(PlaceOrderActivity.this, ServiceIntroductionActivity.class);
					startActivity(intent);
				} else {
					ToastHelper.getInstance()._toast("暂无该地区服务介绍");
				}
				break;
			}
		}
	};

	/**
	 * onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0x10:
			// data is null when ServiceTimeActivity ends without a result, which keeps the
			// previous choice.
			if (data != null) {
				serviceDate = data.getStringExtra("time");// 时间(yyyy-mm-dd)
				String hourStr = data.getStringExtra("hourNum");// 小时数，eg:2.5小时
				// hourNum ends in a two-character unit that is cut off: "2.5小时" becomes "2.5" and
				// then 2.5.
				hour=Double.parseDouble(hourStr.substring(0,hourStr.length()-2));
				tvServiceTime.setText(getResources().getString(R.string.service_time));// 服务时间
				tvServiceTimeContent.setText(
						DateUtil.getInstance().tranStringForChineseDay(data.getStringExtra("time"))+" "+data.getStringExtra("hourNum"));// 服务时间+小时数
			}
			break;
		case 1:
			// Request code 1 fetches service information again, using the district IDs stored at
			// that moment.
			getServiceInformation();
			break;
		default:
			break;
		}
	}

	/**
	 * 处理网络请求结果
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				ToastHelper.getInstance()._toast(msg.obj + "");
				break;
			case 1:
				// This is the reply to placeOrder (what 1). It counts as success only when errInfo
				// equals "OK", and the order ID is stored before OrderSuccessActivity opens.
				if(JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString().equals("OK")){
					DialogHelper.closeDialog(dialog);
					Map<String, Object> m = new HashMap<String, Object>();
					m=(Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
					ServiceInformationBean.setServiceOrderID(m.get("serviceOrderID").toString());
					IntentHelper.getInstances().getIntent(PlaceOrderActivity.this,OrderSuccessActivity.class);
					finish();
				}else{
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_sumbite_fail));
				}
				break;
			case 2:
				// This is the reply to getServiceInformation (what 2). The entity replaces
				// mapDetail and may be null, which setDetail treats as an unserved district.
				mapDetail = new HashMap<String, Object>();
				mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
				DialogHelper.closeDialog(dialog);
				setDetail();
				break;
			default:
				break;
			}
			// Runs for every code, so the dialog is also dismissed after a 500 toast.
			if (dialog != null)
				dialog.dismiss();
		}
	};

	/**
	 * 获取钟点工服务信息 - 网络请求
	 */
	private void getServiceInformation() {
		// url
		String urlString = "/taltarex_api/app/taltarex/service/v2.0.0/hwServiceInfo/getServiceTimes";
		// 拼接json参数
		Map<String, Object> map = new HashMap<String, Object>();
		// 默认使用交易片区的ID，若交易片区ID为空则使用通用片区ID
		String districtID = ShoppingSp.getTradeDistrictID();
		if (TextUtils.isEmpty(districtID)) {
			districtID = CommSp2.getDistrictID();
		}
		map.put("districtID", districtID);
		// 发送
		JSONRequest.getInstance().sendRequest(JSONRequest.GET, urlString, map, handler, 2, HttpUtil.ACTION_URI);
	}

	/**
	 * 放单请求
	 */
	private void placeOrder() {
		// url
		String urlString = "/taltarex_api/app/taltarex/service/v2.0.0/hwOrderInfo/addOrderInfo";
		// 拼接json参数
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("serviceDate", serviceDate);// 时间(yyyy-mm-dd)
		map.put("hours", hour);// 小时数，eg:2.5小时
		// serviceID comes from the loaded entity, while serviceDate and hour come from the last
		// ServiceTimeActivity result.
		map.put("serviceID", mapDetail.get("serviceID").toString());// 服务ID
		map.put("addressID", ShoppingSp.getTradeAddressID());// 地址ID
		// The remark key is sent only when the text is not blank.
		if(!StringUtil.isBlank(etRemarks.getText().toString())){
			map.put("remark", etRemarks.getText().toString());// 备注
		}
		// 发送
		JSONRequest.getInstance().sendRequest(JSONRequest.POST, urlString, map, handler, 1, HttpUtil.ACTION_JSON);
	}
}

/*
 * Lets the user pick a service time and an hour count on a ValuePicker seeded from the launching
 * intent, then returns that choice to the caller as an activity result. The picker's selection is
 * read from its static fields time, hourNum and isFull. The activity clears those fields on every
 * resume and reads them when the confirm view is tapped. initeView must run before findView,
 * because findView attaches listeners and values to the views that initeView looks up.
 */
package com.taltarex.mobile.hourlyEmployee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.hourlyEmployee.biz.ValuePicker;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

public class ServiceTimeActivity extends TaltaRexBaseActivity implements
		View.OnClickListener {
	private ValuePicker vpTest;
	
	private TextView tvPrompt;
	
	private TextView tvCancel;
	private TextView tvConfirm;
	
	public static final String SELECTED_LEFT = "SELECTED_LEFT";
	public static final String SELECTED_RIGHT = "SELECTED_RIGHT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_time);
		
		initeView();
		
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting the shared static selection here means a value left over from an earlier use
		// of the picker cannot pass the confirm check. Since onResume follows onCreate, anything
		// written to these fields during onCreate is cleared as well.
		ValuePicker.time="";
		ValuePicker.hourNum="";
		ValuePicker.isFull="";
	}

	private void initeView() {
		vpTest = (ValuePicker)findViewById(R.id.vpTest);
		
		tvCancel = (TextView)findViewById(R.id.tvCancel);
		tvConfirm = (TextView)findViewById(R.id.tvConfirm);
		
		tvPrompt = (TextView)findViewById(R.id.tvPrompt);
	}

	private void findView() {
		vpTest.setButtonOnClickListener(this);
		
		tvCancel.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
		
		Intent intent = getIntent();
		String leftValue = intent.getStringExtra(SELECTED_LEFT);
		String rightValue = intent.getStringExtra(SELECTED_RIGHT);
		
		// Both values must be set before initialize runs; getStringExtra yields null for an extra
		// the caller did not supply.
		vpTest.setLeftValue(leftValue);
		vpTest.setRightValue(rightValue);
		vpTest.initialize();
		String tip = (String) getIntent().getSerializableExtra("tip");
		tvPrompt.setText(tip);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tvCancel:
			finish();
			break;
			
		case R.id.tvConfirm:
			// Confirmation is refused while either part is blank, or when isFull is "1"; the break
			// leaves the switch without finishing, so the user stays on the picker.
			if(StringUtil.isContainBlank(ValuePicker.time) 
					|| StringUtil.isContainBlank(ValuePicker.hourNum)){
				ToastHelper.getInstance()._toast("请选择完整的服务时间");
				break;
			}else if("1".equals(ValuePicker.isFull)){
				ToastHelper.getInstance()._toast("下单人数过多，建议另选时间");
				break;
			}
			
			Intent intent = new Intent();
			
			intent.putExtra("time", ValuePicker.time);
			intent.putExtra("hourNum", ValuePicker.hourNum);
			
			intent.setClass(this, PlaceOrderActivity.class);
			
			// The caller receives result code 16 with the chosen time and hourNum as string
			// extras.
			setResult(16, intent);
			finish();
			break;
			
		}
	}
}

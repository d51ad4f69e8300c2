/*
 * Shows a read-only owner-validation screen with the fixed title 业主验证, the right-hand title view
 * hidden, and the validation address read from the GetUserInfo singleton. onCreate sets the layout
 * and runs initeView before findView, because findView writes into the views that initeView looks
 * up.
 */
package com.taltarex.mobile.individual.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.login.biz.GetUserInfo;

public class OwnerValidateInfoActivity extends TaltaRexBaseActivity {

	private TextView tvTitle, tvTitleRight, tvAddress;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_owner_validate_info);
		initeView();
		findView();
	}

	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		tvAddress = (TextView) findViewById(R.id.tvValidateAddress);
	}

	private void findView() {
		tvTitle.setText("业主验证");
		tvTitleRight.setVisibility(View.GONE);
		String address = GetUserInfo.getInstance().getValidateAddress();
		tvAddress.setText(address);
	}
}

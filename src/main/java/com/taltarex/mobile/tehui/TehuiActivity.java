/*
 * Hosts the special-offer screen: sets the title and, on first creation, adds a TeHuiFragment2
 * into flContent with the intent's "id" extra passed as its "activityID" argument.
 */
package com.taltarex.mobile.tehui;

import android.os.Bundle;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;

/**
 * 特惠页面：以"id"传入的特惠活动ID交给TeHuiFragment2显示（空则显示当前活动）
 */
public class TehuiActivity extends TaltaRexBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tehui);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.tehui_title);
		// On recreation the fragment manager restores the existing fragment. Adding another one
		// here would stack a duplicate.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			// The extra key "id" is renamed to the fragment argument "activityID". If the extra is
			// absent, the argument is null.
			args.putString("activityID", getIntent().getStringExtra("id"));
			TeHuiFragment2 fragment = new TeHuiFragment2();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commit();
		}
	}
}

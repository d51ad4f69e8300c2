/*
 * Shows the points guide screen with a title, the stored point count and a tappable points row.
 * The row opens MyPointActivity only when the stored login ID passes a check. A strategy text gets
 * the customer-service phone number appended, and that number becomes a link that starts a call.
 * findViews must run before showContent, which uses the views it finds.
 */
package com.taltarex.mobile.point.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.sp.CommSp2;
import com.common.sp.UserSp;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.util.ToastHelper;

public class PointGuideActivity extends TaltaRexBaseActivity
{
	private TextView tvTitle;
	private TextView tvTitleScore;
	private TextView tvScoreStrategy;
	private LinearLayout llScore;

	View.OnClickListener CommonOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.ll_score:
					// A login ID that passes the isContainBlank check opens the points screen.
					// Otherwise a toast says login is required.
					if(!StringUtil.isContainBlank(UserSp.getLoginID())){
						IntentHelper.getInstances().getIntent(PointGuideActivity.this, MyPointActivity.class);
					}else{
						ToastHelper.getInstance()._toast("未登录无法访问积分");
					}
					break;
			}
		}
	};

    @Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_individual_score_strategy);
		findViews();
		showContent();
	}

	private void findViews()
	{
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleScore = (TextView) findViewById(R.id.tv_title_score);
		tvScoreStrategy = (TextView) findViewById(R.id.tvScoreStrategy);
		llScore = (LinearLayout) findViewById(R.id.ll_score);
	}

	private void showContent()
	{
		tvTitle.setText(getResources().getString(R.string.jifen_gonglve));
		tvTitleScore.setText(UserSp.getPoint());
		llScore.setOnClickListener(CommonOnClickListener);

		String phone = CommSp2.getCustomerServicePhone();
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				OrangePhoneUtil.callCustomerService2(PointGuideActivity.this);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(com.brinozo.android.R.color.common_blue));
				ds.setUnderlineText(true);
				ds.clearShadowLayer();
			}
		};
		// The phone number is appended after the layout's existing text, so the span starts at the
		// old text length. With a 20-character text and an 11-digit number, it covers indices 20
		// to 31.
		SpannableString spannableString = new SpannableString(tvScoreStrategy.getText().toString() + phone);
		int phoneStart = tvScoreStrategy.length();
		spannableString.setSpan(clickableSpan, phoneStart, phoneStart + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvScoreStrategy.setText(spannableString);
		// Without LinkMovementMethod the ClickableSpan would be drawn but would ignore taps.
		tvScoreStrategy.setMovementMethod(LinkMovementMethod.getInstance());
	}

}

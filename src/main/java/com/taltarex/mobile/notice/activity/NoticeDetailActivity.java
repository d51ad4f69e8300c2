/*
 * Shows the text of one notice, passed in as a serialized map under the intent extra
 * "noticeDetail", below a fixed title.
 */
package com.taltarex.mobile.notice.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;

import java.util.Map;

/**
 * 公告详情
 */
public class NoticeDetailActivity extends TaltaRexBaseActivity{

	private TextView tvTitle;
	private TextView tvNotice;

	private Map<String, Object> map = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Android requires window features to be requested before content is set, so this call
		// comes before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_notice_detail);

		initeView();
		findView();
	}

	// 初始化view
	private void initeView() {
		tvTitle  = (TextView)this.findViewById(R.id.tv_title);
		tvNotice = (TextView)this.findViewById(R.id.tvNoticeMsg);
	}

	// 查找view
	@SuppressWarnings("unchecked")
	private void findView() {
		map = (Map<String, Object>)getIntent().getSerializableExtra("noticeDetail");
		tvTitle.setText("公告详情");
		// The extra and its describes entry must both be present, since toString is called on the
		// value.
		tvNotice.setText(map.get("describes").toString());
	}
}

/*
 * Shows one repair record as text plus a photo grid, choosing between the reported problem, an
 * on-site visit and a follow-up by the lookDetail extra. findView sets the title and labels from
 * that code, shows a loading dialog and calls getDetail. getDetail requests the record whose id is
 * in the followID extra, and the handler's what 9 branch stores the entity and calls setDetail.
 * Codes 0 and 4 use the invoice endpoint and its pics and content fields; every other code uses
 * the follow endpoint with followImg and remark.
 */
package com.taltarex.mobile.lookRepair.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.imagegridview.ImageGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 1.上门记录
 * 2.跟进记录
 * 0/4.报修问题
 *
 */

public class RepairProblemActivity extends TaltaRexBaseActivity{
	private TextView tvTitle,tvRepair1,tvRepair2;
	private TextView tvTitleRight;
	private ImageGridView gvPhoto;
	private TextView tvContent;
	private Dialog dialog;
	private List<Map<String,Object>> list;
	private Map<String, Object> map;
	/**
	 * Code stored by getDetail and read by setDetail, so the fields read always match the endpoint
	 * that was requested.
	 */
	private int activ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_problem);
		initView();
		findView();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
	            case 9:
	            	map = new HashMap<String, Object>();
	            	map = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
	            	DialogHelper.closeDialog(dialog);
	            	setDetail();
	            	break;
	            case 500:
	            	DialogHelper.closeDialog(dialog);
	            	ToastHelper.getInstance()._toast(msg.obj.toString());
	            	break;
	            case 1011:
            		isLogin(dialog);
                	break;
            }
        }
	};
	private void initView(){
		gvPhoto = (ImageGridView)findViewById(R.id.gvPhoto);
		tvContent = (TextView)findViewById(R.id.tvContent);
		tvRepair1 = (TextView)findViewById(R.id.tvRepair1);
		tvRepair2  = (TextView)findViewById(R.id.tvRepair2);
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
	}
	
	private void findView(){
		tvTitleRight.setVisibility(View.INVISIBLE);
		Intent intent = getIntent();
		// The default 5 matches no branch, so without the extra the title and labels keep their
		// layout text; getDetail reads the same extra with default 6.
		int active = intent.getIntExtra("lookDetail",5);
		//1.上门记录  2.跟进记录  0/4.报修问题
		if(active == 1){
			tvRepair1.setText("上门记录");
			tvRepair2.setText("师傅留言");
			tvTitle.setText("上门记录");
		}else if(active == 2){
			tvRepair1.setText("工程情况");
			tvRepair2.setText("师傅留言");
			tvTitle.setText("跟进记录");
		}else if(active == 0){
			tvTitle.setText("报修问题");
		}else if(active == 4){
			tvTitle.setText("报修问题");
		}
		//加载
		dialog = DialogHelper.getInstance().createLoadingDialog(RepairProblemActivity.this, "正在加载，请稍后...");
		dialog.show();
		getDetail();
		
		
	}
	
	private void setDetail(){
		if(activ == 0||activ == 4){
			// Codes 0 and 4 need pics and content in the entity; a missing key makes toString
			// throw.
			String pics = map.get("pics").toString();
			tvContent.setText(map.get("content").toString());
			gvPhoto.init(this,pics, "##");
		}else{
			// Other codes read followImg and remark instead, passing the same "##" argument to the
			// grid.
			String  pics = map.get("followImg").toString();
			tvContent.setText(map.get("remark").toString());
			gvPhoto.init(this,pics,"##");
		}
		
	}
	
	private void getDetail(){
		Intent intent = getIntent();
		String repairID = intent.getStringExtra("followID");
		// Default 6 when the extra is absent, which takes the follow branch: with no extra, the
		// {followID} endpoint is requested.
		activ = intent.getIntExtra("lookDetail",6);
		Map<String, Object> mapSubmit1 = new HashMap<String, Object>();
		if(activ == 0||activ == 4){
			// The placeholder key must match the one in the chosen path.
			mapSubmit1.put("{invoiceID}", repairID);
		}else{
			mapSubmit1.put("{followID}", repairID);
		}
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		mapSubmit.put("map", mapSubmit1);
		if(activ == 0||activ == 4){
			mapSubmit.put("url", "/taltarex_repair_api/app/repair/service/invcRepaire/{invoiceID}");
		}else{
			mapSubmit.put("url", "/taltarex_repair_api/app/repair/service/repaire/{followID}");
		}
		// 9 is the what code the handler matches for this reply.
		mapSubmit.put("wat", 9);
		new JSONRequest(JSONRequest.GET, mapSubmit, handler, HttpUtil.ACTION_URI);
	}

}

/*
 * Screen where a user writes a complaint about a repair order, attaches photos and submits it. A
 * TextWatcher rolls back emoji input and trims text past 50 characters. Photos are added and
 * removed through PhotoActivity and ImageActivity results, which update the paths list the grid
 * shows. On submit, any photos are uploaded to Qiniu first, and the returned file name is sent
 * with the text through JSONRequest. The Handler then finishes the screen on success and dismisses
 * both loading dialogs after every message.
 */
package com.taltarex.mobile.lookRepair.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.adapter.MyImageViewGridAdapter;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.biz.Photo;
import com.taltarex.mobile.photo.ImageActivity;
import com.taltarex.mobile.photo.MyGridView;
import com.taltarex.mobile.photo.PhotoActivity;
import com.taltarex.mobile.util.EmojiFilter;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.mirelor.qiniu.QiniuService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:投诉申报界面
 */
public class ComplaintDeclarationActivity extends TaltaRexBaseActivity {
	
	// 上传后的图片文件名
	private String fileName = null;

	private TextView tvTitle;// 标题栏TextView
	private MyGridView myGridView;// 照片显示
	/**
	 * Local paths of the attached photos; the grid shows one cell per path, followed by an add
	 * cell at index paths.size().
	 */
	private List<String> paths;// 用于存储已经拍照的响应地址
	private MyImageViewGridAdapter gvAdapter;// GRIDView适配器
	private Button btnSubmit;
	private Dialog dialog;
	private Dialog dialogSubmit;
	private ImageView ivTitlePhone;// 电话
	private EditText etDeclarationContent;// 投诉申报内容
	/**
	 * Character limit used by both the emoji check and afterTextChanged.
	 */
	int num = 50;// 定义字数
	/**
	 * Set to "over" once the text passes num and never cleared here; after that, onTextChanged
	 * skips the emoji check for the rest of the screen's life.
	 */
	String overLimit = "";// 判断字数

	// 工单维修ID
	String strRepairID = "";
	// 联系电话
	String strPhone = "";
	// 原房号ID
	String invcID = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint_declaration);

		// initeView must run first, because findView sets text and listeners on the views it looks
		// up.
		initeView();
		findView();
	}

	// 加载控件
	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);// 获取布局文件中的id
		myGridView = (MyGridView) findViewById(R.id.myGridview);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		etDeclarationContent = (EditText) findViewById(R.id.etDeclarationContent);
		ivTitlePhone = (ImageView) findViewById(R.id.iv_title_right);
		ivTitlePhone.setVisibility(View.VISIBLE);
		ivTitlePhone.setBackgroundResource(R.drawable.icon_phone);

	}

	// 设置属性
	private void findView() {
		tvTitle.setText("投诉申报");

		// 调用MyGridView方法
		setGridView();
		dialog = DialogHelper.getInstance().createLoadingDialog(this,
				"正在加载，请稍后...");
		// 事件监听
		btnSubmit.setOnClickListener(listener);
		ivTitlePhone.setOnClickListener(listener);

		// 接收传值
		Intent data = getIntent();
		strRepairID = data.getStringExtra("repairID");
		invcID = data.getStringExtra("invcID");


		ivTitlePhone.setOnClickListener(listener);


		/*
		 * 过滤表情输入并限制字数
		 */
		etDeclarationContent.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;// 监听前的文本
			private int selectionStart;// 光标开始位置
			private int selectionEnd;// 光标结束位置
			private int cursorPos = 0; // 光标位置
			// Set just before the text is restored, so the watcher pass triggered by that setText
			// skips filtering once and clears the flag.
			private boolean resetText = false;
			private String tmp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if ("".equals(overLimit)) {
					if (!resetText) {
						// Only changes that insert two or more chars are checked, since an emoji
						// takes at least two UTF-16 chars; single keystrokes pass straight
						// through.
						if (count >= 2) {// 表情符号的字符长度最小为2
							if (s.length() <= num) {
								CharSequence input = s.subSequence(start, start
										+ count);
								if (!EmojiFilter.isEmojiFree(input.toString())) {
									resetText = true;
									// 是表情符号就将文本还原为输入表情符号之前的内容

									etDeclarationContent.setText(tmp);
									etDeclarationContent.invalidate();
									ToastHelper.getInstance()._toast("不支持表情输入");
									// The cursor goes to the end of the restored text; for
									// example, restoring "abc" places it at 3.
									etDeclarationContent.setSelection(tmp.length());
								}
							} else {
								overLimit = "over";
							}
						}
					} else {
						resetText = false;
					}
				}
				// temp keeps the latest text for the length check in afterTextChanged.
				temp = s;
				Log.e("hhhhhhhh", "" + s);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Unless a restore is in progress, the text before each change is copied into tmp,
				// which the emoji rollback writes back.
				if (!resetText) {
					cursorPos = etDeclarationContent.getSelectionEnd();// 这里用s.length()也可以
					// 这里用s.toString()而不直接用s
					// 是因为如果用s，
					// 那么，tmp和s在内存中指向的是同一个地方，
					// 改变tmp相当于改变s，就起不到作用
					tmp = s.toString();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = etDeclarationContent.getSelectionStart();//获取光标的起始位置：即插入/删除之前光标所在的初始位置 
				selectionEnd = etDeclarationContent.getSelectionEnd();//获取光标的终点位置  
				// Over the limit, the one char just before the cursor is deleted: with 51 chars
				// and the cursor at 51, delete(50, 51) leaves 50. setText then fires this watcher
				// again with the trimmed text.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					ToastHelper.getInstance()._toast("投诉申报要在50字以内");
					etDeclarationContent.setText(s);
				}
			}
		});

	}

	
		// 添加图片功能
		private void setGridView () {
			// paths is created here, before any click or activity result can touch it.
			paths = new ArrayList<String>();

			gvAdapter = new MyImageViewGridAdapter(this, paths, 5);
			myGridView.setAdapter(gvAdapter);
			gvAdapter.notifyDataSetChanged();
			myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener () {

				@Override
				public void onItemClick (AdapterView < ? > arg0, View view,
				int position, long arg3){
				// The index equal to paths.size() is the add cell, which opens PhotoActivity under
				// request 5. Any other cell opens ImageActivity under request 88 with its index,
				// so a deletion can be matched back.
				if (position == paths.size ()) {//add
					Intent intent = new Intent (ComplaintDeclarationActivity .this,
							PhotoActivity . class);
					startActivityForResult(intent, 5);
				} else {
					Intent intent = new Intent (ComplaintDeclarationActivity .this,
							ImageActivity . class);
					intent.putExtra ("position", position);
					intent.putExtra ("path", paths.get(position));
					startActivityForResult(intent, 88);
				}
			}
			});
			
		}

		// 点击事件
		private android.view.View . OnClickListener listener = new android.view.View . OnClickListener () {

			@Override
			public void onClick (View v){
			switch (v.getId()) {
				case R.id.iv_title_right:// 拨打电话
					getPhone();
					break;
				case R.id.btnSubmit:// 提交投诉申报信息
					// Blank content is refused before any upload or dialog starts.
					if (StringUtil.isContainBlank(etDeclarationContent.getText().toString())) {
						ToastHelper.getInstance()._toast("投诉申报的内容不能为空");
					} else {
						dialogSubmit = DialogHelper.getInstance()
								.createLoadingDialog(ComplaintDeclarationActivity.this,
										"正在提交，请稍后...");
						dialogSubmit.show();
						// With photos, the upload runs first and the text is submitted only from
						// its callback. Without photos, fileName is submitted as it is: null
						// unless an earlier upload set it.
						if (paths.size() > 0) {
							QiniuService qiniu = new QiniuService();
							qiniu.imgUpload(paths, new QiniuService.QiniuListener() {

								@Override
								public void request(String data) {
									// The upload reports failure as the text "500"; the submit
									// dialog then closes and nothing is sent.
									if (data.equals("500")) {
										DialogHelper.closeDialog(dialogSubmit);
										ToastHelper
												.getInstance()
												._toast(getResources().getString(
														R.string.photo_save_faild));
									} else {
										fileName = data;
										sendComplaintDeclaration(fileName);
									}
								}
							});
						} else {
							sendComplaintDeclaration(fileName);
						}
					}
					break;
				default:
					break;
			}
		}



		};

	
		// 此方法用于提交投诉申报信息
		private void sendComplaintDeclaration (String fileName){
		String httpUrl = "/taltarex_repair_api/app/repair/service/complaint/";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("content", etDeclarationContent.getText().toString());
		map.put("invcRepaireID", strRepairID);
		// pics is left out when there is no usable name, including the text "null".
		if (fileName != null && !fileName.equals("") && !fileName.equals("null")) {
			map.put("pics", fileName);
		}

		Map<String, Object> httpMap = new HashMap<String, Object>();
		httpMap.put("map", map);
		httpMap.put("url", httpUrl);
		// The "wat" value 2 matches case 2 of the handler below.
		httpMap.put("wat", 2);
		new JSONRequest(JSONRequest.POST, httpMap, handler, HttpUtil.ACTION_JSON);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler () {
		public void handleMessage (final Message msg){
		switch (msg.what) {
			case 1:
				// Case 1 reads entity.linkmanTel from a reply whose errInfo is "OK" and dials it;
				// any other reply shows a failure toast.
				if (JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString().equals("OK")) {
					DialogHelper.closeDialog(dialog);
					String phone= ( ( Map<String, Object>)JSONHelper.jsonToMap(msg.obj.toString()).get("entity")).get("linkmanTel").toString();
					PhoneCallUtil.getInstances().PhoneCall(ComplaintDeclarationActivity.this,phone);
				} else {
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(
							getResources().getString(R.string.complaintes_sumbite_fail));
				}
				break;
			case 2:// 如果提交投诉成功
				// Only an errInfo of "OK" finishes the screen; otherwise it stays open with the
				// text kept.
				if (JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString().equals("OK")) {
					DialogHelper.closeDialog(dialog);
					finish();
				} else {
					DialogHelper.closeDialog(dialog);
				}
				break;
			case 500 :
				ToastHelper.getInstance()._toast(msg.obj + "");
				break;
			case 1011 :
				isLogin(dialog);
				break;
			default :
				break;

			}
			// Both dialogs are dismissed after every message, whatever its what value.
			if (dialog != null) {
				dialog.dismiss();
			}
			if (dialogSubmit != null) {
				dialogSubmit.dismiss();
			}

		}
		};

	
		// 此方法用于拨打客服电话
		private void getPhone () {
			OrangePhoneUtil.callCustomerService2(this);
	}

	


		// 添加图片
		Photo photo = null;
		@Override
		protected void onActivityResult ( int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Camera result: the path comes from the photoPath extra, or from photo.photoUri when no
		// intent data is returned.
		if (requestCode == 5 && resultCode == 99) {// 照相
			if (data != null) {
				String photoPath = data.getStringExtra("photoPath");
				paths.add(photoPath);
				gvAdapter.resetImage(paths);
				gvAdapter.notifyDataSetChanged();
			} else {
				if (photo != null && null != photo.photoUri) {
					String photoPath = photo.photoUri.getPath();
					paths.add(photoPath);
					gvAdapter.resetImage(paths);
					gvAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == 6 && resultCode == 99) {// 相册
			if (data != null) {
				String photoPath = Photo.getPath(data);
				paths.add(photoPath);
				gvAdapter.resetImage(paths);
				gvAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 88 && resultCode == 88) {
			if (data != null) {
				int p = data.getExtras().getInt("position");
				paths.remove(p);
				gvAdapter.resetImage(paths);
				gvAdapter.notifyDataSetChanged();
			}

		}
		gvAdapter.notifyDataSetChanged();
	}

	


}

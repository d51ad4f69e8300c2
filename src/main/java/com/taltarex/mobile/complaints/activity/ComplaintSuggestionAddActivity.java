/*
 * Runs a two-tab complaint and suggestion screen: one tab is a submit form with a phone number, a
 * description of at most 50 characters with emoji rejected, and a photo grid; the other is a
 * pull-to-refresh history list that loads page by page. On a valid submit, a loading dialog opens,
 * any photos are uploaded through QiniuService, and the returned file names go with the form to
 * Complaints.submit. History pages come from Complaints.select. Both requests report back through
 * the shared handler, which appends pages to list or, after a successful submit, switches to the
 * history tab and reloads page 1. The fields dialog, paths, list and pageNo are the state these
 * steps share.
 */
package com.taltarex.mobile.complaints.activity;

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
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.adapter.MyImageViewGridAdapter;
import com.taltarex.mobile.common.biz.Photo;
import com.mirelor.qiniu.QiniuService;
import com.taltarex.mobile.complaints.adapter.ComplaintSuggestionListViewAdapter;
import com.taltarex.mobile.complaints.biz.Complaints;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.photo.ImageActivity;
import com.taltarex.mobile.photo.MyGridView;
import com.taltarex.mobile.photo.PhotoActivity;
import com.taltarex.mobile.util.EmojiFilter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.SelectPhotoPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplaintSuggestionAddActivity extends TaltaRexBaseActivity {
	
	private final String TAG = ComplaintSuggestionAddActivity.class.getSimpleName();
	private TextView tvMenubarTitle,tvTitleScore;// 标题:积分
	private LinearLayout llPartSubmitForm,llPartHistoricalRecord,// 部分提交表单
	llSubmitForm,llHistoryRecord,
	llScore;
	private TextView tvSubmitForm,tvHistoryRecord;// 提交表单:历史记录
	private EditText etPhone,etDescription;// 手机和描述
	private Button btnSubmit;// 提交
	/**
	 * These two views are shown or hidden in pairs to mark which tab is active.
	 */
	private View vHistoryRecord,vSubmitForm;// 模拟顶部点击
	/**
	 * Loading dialog created on submit; it is closed by the handler cases, by updateListView, by
	 * an upload failure, or by an exception from submit.
	 */
	private Dialog dialog;
	private MyGridView myGridView;// 自定义GridView
	private MyImageViewGridAdapter gvAdapter;// GridView适配器
	/**
	 * Selected photo paths; the grid treats position paths.size() as its add-photo cell, and
	 * setGridView replaces the list, dropping earlier picks.
	 */
	private List<String> paths;// 图片路径集合
	private Handler mHandler;
	private ComplaintSuggestionListViewAdapter<Map<String, Object>> adapter;// ListView适配器
	private PullToRefreshListView lvList;// ListView
	/**
	 * list holds every page loaded so far and is the adapter's data; list2 receives the page just
	 * parsed in the handler.
	 */
	private List<Map<String, Object>> list,list2,list3;// ListView数据源
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;// 每页个数
	/**
	 * Reset to 1 on pull-to-refresh and after a successful submit, incremented on load-more.
	 */
	private int pageNo = Constant.PAGE_NO_DEFAULT;// 页数
	// 拍照弹出栏
	private SelectPhotoPopupWindow photoPopupWindow;
	/**
	 * Maximum description length, used by both the emoji check and the trim in the description
	 * watcher.
	 */
	int num = 50;
	/**
	 * Empty until an inserted change leaves the text longer than num; once it is "over",
	 * onTextChanged skips the emoji check, and no shown code sets it back.
	 */
	String overLimit = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint_suggestion_add);
		// initeView must run before findView, because findView uses the bound views, and findView
		// creates list and adapter, which the next lines need.
		initeView();
		findView();
		setText();
		getComplaintSuggestionList(pageSize, pageNo);
		list.clear();
		adapter.notifyDataSetChanged();
	}
	
	GetUserInfo getUserInfo = GetUserInfo.getInstance();
	@Override
	protected void onResume() {
		super.onResume();	
		tvTitleScore.setText(getUserInfo.getScore());
	}
	
	/**
	 * 关闭输入框
	 */
	public void hideInput(View v){
	  // Hides the soft keyboard attached to v's window; the flag 0 requests no special hide
	  // behaviour.
	  InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	  imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	private void initeView(){
		tvMenubarTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleScore = (TextView) findViewById(R.id.tv_title_score);
		llPartSubmitForm = (LinearLayout) findViewById(R.id.llPartSubmitForm);
		llPartHistoricalRecord = (LinearLayout) findViewById(R.id.llPartHistoricalRecord);
		llSubmitForm = (LinearLayout) findViewById(R.id.ll_submit_form);
		llHistoryRecord = (LinearLayout) findViewById(R.id.ll_history_record);		
		llScore = (LinearLayout) findViewById(R.id.ll_score);
		tvSubmitForm = (TextView) findViewById(R.id.tvSecond);
		tvHistoryRecord = (TextView) findViewById(R.id.tvFirst);
		vHistoryRecord = findViewById(R.id.v_history_record);
		vSubmitForm = findViewById(R.id.v_simulate_check);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etDescription = (EditText) findViewById(R.id.et_description);
		myGridView = (MyGridView) findViewById(R.id.myGridview);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		lvList = (PullToRefreshListView) findViewById(R.id.lv_complaint_suggestion);
	}
	
	/**
	 * Puts the screen into the form-tab state, wires the click and list listeners, then builds the
	 * photo grid, the pull handlers and the list adapter.
	 */
	private void findView(){
		tvMenubarTitle.setText("投诉建议");
		vSubmitForm.setVisibility(View.VISIBLE);
		vHistoryRecord.setVisibility(View.INVISIBLE);
		tvSubmitForm.setTextColor(getResources()
				.getColor(R.color.TextOrange));
		tvHistoryRecord.setTextColor(getResources()
				.getColor(R.color.TextBlack));
		llHistoryRecord.setOnClickListener(listener);
		llSubmitForm.setOnClickListener(listener);
		llScore.setVisibility(View.GONE);
		btnSubmit.setOnClickListener(listener);
		lvList.setOnItemClickListener(listListener);
		mHandler = new Handler();
		setGridView();
		pullListView();
		setAdapter();
		// Rejects emoji and limits the description to num characters, using a snapshot taken
		// before each change so the text can be restored.
		etDescription.addTextChangedListener(new TextWatcher() {
				
				private CharSequence temp;// 监视前的文本
				private int selectionStart;
				private int selectionEnd;
	
				@Override
				public void onTextChanged(CharSequence s, 
						int start, int before, int count) {
	
					// When the text is restored with setText, the watcher fires again; resetText
					// makes that nested pass skip the check and clear the flag.
					if("".equals(overLimit)){
						if(resetText==false){					
							// Single-character edits skip the check: typing "a" gives count 1 and
							// is not inspected, while a two-character insertion gives count 2 and
							// is.
							if(count>=2){//表情符号的字符长度最小为2
								if(s.length() <= num){
									// start and count describe the range just replaced, so this
									// slice is the text just inserted.
									CharSequence input = s.subSequence(start, start+count);
									if(!EmojiFilter.isEmojiFree(input.toString())){
										resetText = true;
										// 将文本还原为输入之前的内容
										etDescription.setText(tmp);
										etDescription.invalidate();
										ToastHelper.getInstance()._toast(
												"不支持表情输入");
										etDescription.setSelection(tmp.length());
									}
								}else{
									overLimit = "over";
								}
							}
						}else{
							resetText = false;
						}
					}
					// Saved for afterTextChanged, which measures the length of the new text.
					temp = s;
					Log.e("hhhhhhhh", ""+ s);  
				}
				
				private int cursorPos;
				private String tmp;
				// True only while the watcher is restoring text it rejected itself.
				private boolean resetText;
				
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					// The snapshot is skipped during a restore so it still holds the text from
					// before the rejected input.
					if(!resetText){
						cursorPos = etDescription.getSelectionEnd();
						// 这里用s.toString()而不直接用s是因为如果用s，
						// 那么，tmp和s在内存中指向的是同一个地址，s改变了，tmp也就改变了，那么表情过滤功能就失效了
						tmp = s.toString();
					}
				}
	
				@Override
				public void afterTextChanged(Editable s) {
					/** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
					selectionStart = etDescription.getSelectionStart();
					selectionEnd = etDescription.getSelectionEnd();
					// Over the limit, the character just before the cursor is removed; e.g. 51
					// characters with the cursor at 51 gives delete(50, 51), leaving 50.
					if (temp.length() > num) {
						s.delete(selectionStart - 1, selectionEnd);
						ToastHelper.getInstance()._toast(
								"投诉建议要在50字以内");
						etDescription.setText(s);
					}
				}
	
			});
	}
	/**
	 * Fills the phone field from the user profile unless the stored value is null, empty or the
	 * literal "null".
	 */
	private void setText(){
		String phone = getUserInfo.getPhoneNumber();
		if(phone==null||"".equals(phone)||"null".equals(phone)){
			
		}else{
			etPhone.setText(phone);
		}
	}
	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								   int position, long id) {
			// Only the detail activity class is passed; no position or row data goes with it.
			IntentHelper.getIntent(ComplaintSuggestionAddActivity.this, ComplaintSuggestionDetailActivity.class);
		}
	};
	
	private void pullListView() {
		// Both pull actions wait 2000 ms on mHandler, which was created on the main thread, so the
		// list is changed on the UI thread.
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

			public void onRefresh() {
				mHandler.postDelayed(new Runnable() {
					public void run() {
						// Refresh drops the loaded rows and restarts from page 1; load-more keeps
						// them and asks for the next page.
						list.clear();
						pageNo = 1;
						notifyPage();
					}
				}, 2000);
			}

			public void onLoadMore() {
				mHandler.postDelayed(new Runnable() {
					public void run() {
						pageNo++;
						notifyPage();
					}
				}, 2000);
			}
		});
	}

	/**
	 * Requests the page, stops both pull indicators and rebinds the rows held now; new rows are
	 * added later by the handler's case 1.
	 */
	private void notifyPage() {
		getComplaintSuggestionList(pageSize, pageNo);
		onLoad();
		if(list!=null)
			setList();
	}

	private void setList() {
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		lvList.setRefreshTime(new Date().toLocaleString());
	}
	
	/**
	 * An empty page turns load-more off, because nothing is left to fetch; a non-empty page is
	 * appended and keeps it on. A null page or list only turns load-more off, leaving the dialog
	 * open.
	 */
	private void updateListView(List<Map<String, Object>> list2){
		if (list2 != null && list != null) {
			if (list2.size() == 0) {
				lvList.setPullLoadEnable(false);
				setList();
				DialogHelper.closeDialog(dialog);
			} else {
				lvList.setPullLoadEnable(true);
				list.addAll(list2);
				setList();
				DialogHelper.closeDialog(dialog);
			}
		} else {
			lvList.setPullLoadEnable(false);
		}
	}
	
	/**
	 * The adapter is built on list, so appending to list and notifying updates the screen;
	 * load-more stays off until a non-empty page arrives.
	 */
	private void setAdapter(){
		list = new ArrayList<Map<String, Object>>();
		list2 = new ArrayList<Map<String, Object>>();
		list3 = new ArrayList<Map<String, Object>>();
		adapter = new ComplaintSuggestionListViewAdapter<Map<String, Object>>(this,
				list);
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(adapter);
		
	}
	
	/**
	 * The request map sends the community id under "comID" with the page index and size;
	 * exceptions from select are only printed.
	 */
	private void getComplaintSuggestionList(int pageSize , int pageNo){
		Log.e("TAG", pageNo+"");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("comID",GetUserInfo.getInstance().getComInfo().get("commID").toString());
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);
		try {
			Complaints.getInstance().select(map, handler);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * GridView的设置
	 */
	private void setGridView() {
		paths = new ArrayList<String>();
		
		// The grid adapter gets the new paths list and the value 5.
		gvAdapter = new MyImageViewGridAdapter(ComplaintSuggestionAddActivity.this, paths, 5);
		
		myGridView.setAdapter(gvAdapter);
		gvAdapter.notifyDataSetChanged();
		// GridView子项点击事件
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// Request code 5 opens the photo picker; other cells open the image viewer with
				// code 88, which returns the position to delete.
				if (position == paths.size()) {
					// 点击了最后的添加图片按钮
					Intent intent = new Intent(ComplaintSuggestionAddActivity.this,
							PhotoActivity.class);
					startActivityForResult(intent,
							5);
				} else {
					Intent intent = new Intent(ComplaintSuggestionAddActivity.this,
							ImageActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("path", paths.get(position));
					startActivityForResult(intent, 88);//按删除后跳转回来时刷新
				}
			}
		});
	}
	
	Photo photo = null;
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A new Photo is made on every click; onActivityResult reads its photoUri when a
			// capture returns no data.
			photo = new Photo(ComplaintSuggestionAddActivity.this);
			switch (v.getId()) {
			case R.id.ll_submit_form:
				llPartSubmitForm.setVisibility(View.VISIBLE);// 显示部分提交表单
				llPartHistoricalRecord.setVisibility(View.GONE);// 隐藏部分历史记录
				vSubmitForm.setVisibility(View.VISIBLE);// 模拟顶部显示
				vHistoryRecord.setVisibility(View.INVISIBLE);// 模拟顶部隐藏
				tvSubmitForm.setTextColor(getResources()
						.getColor(R.color.TextOrange));
				tvHistoryRecord.setTextColor(getResources()
						.getColor(R.color.TextBlack));
				// Opening the form tab clears the description, refills the phone and rebuilds the
				// grid, discarding chosen photos.
				etDescription.setText("");
				setText();
				setGridView();
				break;
			case R.id.ll_history_record:
				llPartSubmitForm.setVisibility(View.GONE);// 隐藏部分提交表单
				llPartHistoricalRecord.setVisibility(View.VISIBLE);// 显示部分历史记录
				vSubmitForm.setVisibility(View.INVISIBLE);// 模拟顶部隐藏
				vHistoryRecord.setVisibility(View.VISIBLE);// 模拟顶部显示
				tvSubmitForm.setTextColor(getResources()
						.getColor(R.color.TextBlack));
				tvHistoryRecord.setTextColor(getResources()
						.getColor(R.color.TextOrange));

				break;

			case R.id.btn_submit:// 提交
				// Checks run in order (network, blank description, blank phone, phone format), and
				// only the first failure is shown.
				if(!NetworkUtil.isConnectedNet(ComplaintSuggestionAddActivity.this)){//连接网络
					Toast.makeText(ComplaintSuggestionAddActivity.this, getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
				}else if(StringUtil.isContainBlank(etDescription.getText().toString())){
					ToastHelper.getInstance()._toast(
							getResources().getString(R.string.complaints_suggestions_judgment));
				}else if(StringUtil.isContainBlank(etPhone.getText().toString())){
					ToastHelper.getInstance()._toast(
							getResources().getString(R.string.complaints_suggestions_phone_null));
				}else if(!StringUtil.isPhone(etPhone.getText().toString())){
					ToastHelper.getInstance()._toast(
							getResources().getString(R.string.complaints_suggestions_pjone_error));
				}else{
					dialog = DialogHelper.getInstance().createLoadingDialog(
							ComplaintSuggestionAddActivity.this, "正在加载，请稍后...");
					dialog.show();
					// An ArrayList prints "[]" only when it is empty, so this branch handles a
					// submit with no photos.
					if ("[]".equals(paths.toString())) {
						String fileNames = null;
						addComplaintSuggestion(fileNames);
					} else {
						QiniuService qiniu = new QiniuService();
						qiniu.imgUpload(paths, new QiniuService.QiniuListener() {

							@Override
							public void request(String fileNames) {

								Log.i(TAG, fileNames);
								// The upload callback reports failure with the string "500"; any
								// other value is taken as the uploaded file names.
								if(fileNames.equals("500")){
									DialogHelper.closeDialog(dialog);
									ToastHelper
									.getInstance()._toast(
											getResources().getString(R.string.complaintes_save_fail));
								}else{
									addComplaintSuggestion(fileNames);
								}

							}
						});
					}
				}
				break;
			case R.id.btn_take_photo:
					photo.takePhoto();
					photoPopupWindow.dismiss();;
					break;
			case R.id.btn_pick_photo:
					photo.openAlbum();
					photoPopupWindow.dismiss();;
					break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Code 5 with result 99 adds a path from the returned intent or, without one, from the camera
	 * Uri; code 6 with 99 reads the path through Photo.getPath; 88 with 88 removes a photo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 5)
				&& (resultCode == 99)) {
			if (data != null) {
				String photoPath = data.getStringExtra("photoPath");
				addPhotoPath(photoPath);
			} else {
				if (photo.photoUri != null) {
					String photoPath = photo.photoUri.getPath();
					addPhotoPath(photoPath);
				}
			}
		} else if ((requestCode == 6)
				&& (resultCode == 99)) {
			if (data != null) {
				String photoPath = Photo.getPath(data);
				addPhotoPath(photoPath);
			}
		} else if (requestCode == 88 && resultCode == 88){
			if(data != null){
				// This is the position the grid put into the intent when it opened the image
				// viewer.
				int position = data.getExtras().getInt("position");
				paths.remove(position);
				notifyGridView();
			}
		}

		// Runs after every result, including cancelled ones, so the grid is redrawn each time.
		gvAdapter.notifyDataSetChanged();
	}

	private void addPhotoPath(String photoPath) {
		paths.add(photoPath);
		notifyGridView();
	}

	private void notifyGridView() {
		// resetImage gets the current paths before the redraw, so added or removed photos are
		// shown.
		gvAdapter.resetImage(paths);
		gvAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The lint warning about a non-static Handler holding the activity is silenced here.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// what 1 carries a history page as JSON, 2 the submit result text, 500 a request
			// failure, and 1011 is passed to isLogin with the dialog.
			switch (msg.what) {
			case 1:
				list2 = JsonReponseHandler.getListFromJson(
						String.valueOf(msg.obj), adapter, dialog);
				updateListView(list2);
				break;
			case 2:
				// Success is found by matching the returned text to the success string resource;
				// any other text counts as failure.
				if(msg.obj.equals(getResources().getString(R.string.complaintes_save_success))){
					DialogHelper.closeDialog(dialog);
					ToastHelper
					.getInstance()._toast(
							getResources().getString(R.string.complatnts_suggestions_sumbite));
					llPartSubmitForm.setVisibility(View.GONE);// 隐藏部分提交表单
					llPartHistoricalRecord.setVisibility(View.VISIBLE);// 显示部分历史记录
					vSubmitForm.setVisibility(View.INVISIBLE);// 模拟顶部隐藏
					vHistoryRecord.setVisibility(View.VISIBLE);// 模拟顶部显示
					tvSubmitForm.setTextColor(getResources()
							.getColor(R.color.TextBlack));
					tvHistoryRecord.setTextColor(getResources()
							.getColor(R.color.TextOrange));
					etDescription.setText("");
					setGridView();
				// After a successful submit, the history is reloaded from page 1 so the new entry
				// can appear.
				if(list!=null)
					list.clear();
				pageNo = 1;
				getComplaintSuggestionList(pageSize, pageNo);
				}else{
					DialogHelper.closeDialog(dialog);
					ToastHelper
					.getInstance()._toast(
							getResources().getString(R.string.complaintes_sumbite_fail));
				}
				break;
			case 500:
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(
						getResources().getString(R.string.net_new_request));
				break;
			case 1011:
				isLogin(dialog);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Sends the form with type "0"; cmplImg is null when no photos were chosen, or otherwise the
	 * names returned by the upload.
	 */
	private void addComplaintSuggestion(String filenames) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("commID", GetUserInfo.getInstance().getComInfo()
				.get("commID").toString());
		map.put("content", etDescription.getText().toString());
		map.put("cmplImg", filenames);
		map.put("cmplType", "0");
		map.put("contactPhone", etPhone.getText().toString());

		try {
			// Any exception from submit closes the loading dialog and shows the failure toast.
			Complaints.getInstance().submit(map, handler);
		} catch (Exception e) {
			e.printStackTrace();
			DialogHelper.closeDialog(dialog);
			ToastHelper.getInstance()._toast(
					getResources().getString(R.string.complaintes_sumbite_fail));
		}
	}

}

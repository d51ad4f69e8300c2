/*
 * Runs a repair-request screen with two tabs: a submit form and a paged history list. onCreate
 * finds the views, shows a loading dialog, and sends two JSONRequest calls: one for the repair
 * types and one for history page 1. Replies come back to the handler field, whose cases 3, 4 and 5
 * match the wat value given to each request. Submitting checks the type and phone, uploads any
 * chosen photos through QiniuService, then posts the form. A successful post moves to the history
 * tab and reloads page 1. Shared state includes paths (the chosen photos), list (the rows shown),
 * and flags/pageNo, which decide whether updateListView replaces or appends rows.
 */
package com.taltarex.mobile.repair.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.adapter.MyImageViewGridAdapter;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.biz.Photo;
import com.mirelor.qiniu.QiniuService;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.individual.activity.MyScoreActivity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.photo.ImageActivity;
import com.taltarex.mobile.photo.MyGridView;
import com.taltarex.mobile.photo.PhotoActivity;
import com.taltarex.mobile.repair.adapter.HydropowerRepairListViewAdapter;
import com.taltarex.mobile.repair.adapter.HydropowerSpinnerAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.SelectPhotoPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HydropowerRepairAddActivity extends TaltaRexBaseActivity{
	private final String TAG = HydropowerRepairAddActivity.class.getSimpleName();
	private LinearLayout llPartSubmitForm, llPartHistoricalRecord, llSubmitForm, llHistoryRecord, llScore;
	private EditText etPhone;
	private Spinner spRepairType;
	private TextView tvMenubarTitle, tvScore;
	private MyGridView myGridView;
	private SelectPhotoPopupWindow photoPopupWindow;
	private MyImageViewGridAdapter gvAdapter;
	private Button btnSubmit;
	private TextView tvHistoryRecord, tvSubmitForm;
	private View vHistoryRecord, vSubmitForm;
	private HydropowerSpinnerAdapter adapter; 
	private PullToRefreshListView lvList;
	private HydropowerRepairListViewAdapter<Map<String, Object>> repairAdapter;  
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> list2;
	private List<Map<String, Object>> listSpinner;
	private List<Map<String, Object>> listSpinner2;
	private Handler mHandler;  
	private Dialog dialog;
	/**
	 * Rebuilt by setList for each submit; getSpinnerList also places this field under "map" in its
	 * request.
	 */
	private Map<String, Object> map;
	/**
	 * pageNo is set back to 1 on pull-down refresh and after a successful submit, and is
	 * incremented on load-more.
	 */
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	/**
	 * Local paths of the chosen photos, in grid order; setGridView replaces this list with a new
	 * empty one.
	 */
	private List<String> paths;
	/**
	 * Holds the string returned by a successful upload and is passed to setList; null means no
	 * upload has succeeded yet.
	 */
	private String fileName = null;   // 图片Id
	private String message;
	private static int isAcceptValidate = 0;
	private GetUserInfo getUserInfo = GetUserInfo.getInstance();
	/**
	 * 上拉/下拉 flag=0表示上拉,flag=1表示下拉
	 */
	private int flags = 1;   
	/**
	 * Replaced on every click in listener; the camera branch of onActivityResult reads photoUri
	 * from the instance made last.
	 */
	Photo photo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this line
		// must stay first.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hydropower_repair_submit_form);

		// initeView must run first, because findView and setText use the views it looks up.
		initeView();
		findView();
		setText();
	}

	/** 收起键盘 **/
	public void hideInput(View v){  
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private void initeView() {
		llPartSubmitForm = (LinearLayout) findViewById(R.id.llPartSubmitForm);
		llPartHistoricalRecord = (LinearLayout) findViewById(R.id.llPartHistoricalRecord);
		tvMenubarTitle = (TextView) findViewById(R.id.tv_title);
		tvScore = (TextView) findViewById(R.id.tv_title_score);
		llSubmitForm = (LinearLayout) findViewById(R.id.ll_submit_form);
		llHistoryRecord = (LinearLayout) findViewById(R.id.ll_history_record);
		spRepairType = (Spinner) findViewById(R.id.sp_select_repair_type);
		etPhone = (EditText) findViewById(R.id.et_phone);
		myGridView = (MyGridView) findViewById(R.id.myGridview);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		vHistoryRecord= findViewById(R.id.v_history_record);  
		vSubmitForm= findViewById(R.id.v_simulate_check);
		tvHistoryRecord = (TextView) findViewById(R.id.tvSecond);
		tvSubmitForm = (TextView) findViewById(R.id.tvFirst);
		lvList = (PullToRefreshListView) findViewById(R.id.lv_hydropower_repair_list);
		llScore = (LinearLayout) findViewById(R.id.ll_score);
	}

	/**
	 * Wires the click listeners and shows the shared loading dialog, then starts both the
	 * repair-type request and the history request.
	 */
	private void findView() {
		tvMenubarTitle.setText(getResources().getString(R.string.hydropower_repair));
		llScore.setVisibility(View.INVISIBLE);
		tvScore.setText(GetUserInfo.getInstance().getScore());
		llHistoryRecord.setOnClickListener(listener);
		llSubmitForm.setOnClickListener(listener);
		btnSubmit.setOnClickListener(listener);
		photoPopupWindow = new SelectPhotoPopupWindow(this, listener);
		llScore.setOnClickListener(listener);  
		mHandler = new Handler(); 
		// A single dialog is shown here and on each valid submit. It is closed on upload failure,
		// on what 500 and in both branches of case 4, and is handed to JsonReponseHandler for
		// parsed replies.
		dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
		dialog.show();
		setSpinner();
		setGridView();
		getHydropowerList(pageSize, pageNo);
		setAdapter();
		pullListView();
	}
	/**
	 * Prefills the phone only when the stored number is non-null, non-empty and not the literal
	 * text "null".
	 */
	private void setText() {
		String phone = getUserInfo.getPhoneNumber();
		if(phone!=null&&!"".equals(phone)&&!"null".equals(phone)){
			etPhone.setText(phone);
		};
	}
	/**
	 * Each call starts with a new empty paths list, so switching to the submit tab or receiving
	 * the type list drops any photos already picked.
	 */
	private void setGridView() {
		paths = new ArrayList<String>();
		gvAdapter = new MyImageViewGridAdapter(this, paths, 5);
		myGridView.setAdapter(gvAdapter);
		gvAdapter.notifyDataSetChanged();
		// 添加GridView选择按钮事件
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to paths.size() is one past the last photo. For example, with 2
				// photos, tapping position 2 opens PhotoActivity with request 5, while positions 0
				// and 1 open ImageActivity with that index and path.
				if (position == paths.size()) {
					Intent intent = new Intent(HydropowerRepairAddActivity.this, PhotoActivity.class);  
					startActivityForResult(intent, 5);
				} else {
					Intent intent = new Intent(HydropowerRepairAddActivity.this, ImageActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("path", paths.get(position));
					// A result with request code 88 and result code 88 comes back to
					// onActivityResult, which removes the photo at the returned position.
					startActivityForResult(intent, 88);
				}
			}
		});
	}
	/**
	 * Row 0 is a placeholder prompt built from the repair-type string; submit rejects selection 0.
	 * Handler case 5 appends the server's types after this row.
	 */
	private void setSpinner() {
		listSpinner = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("statusName", getResources().getString(R.string.hydropower_repair_type));
		listSpinner.add(map);
		getSpinnerList();
	}

	/**
	 * Load-more starts off and is only turned on by updateListView when a non-empty page arrives.
	 */
	private void setAdapter() {
		list = new ArrayList<Map<String, Object>>();
		repairAdapter = new HydropowerRepairListViewAdapter<Map<String, Object>>(HydropowerRepairAddActivity.this, list);
		lvList.setPullLoadEnable(false);
		lvList.setAdapter(repairAdapter);
	}

	/**
	 * Both gestures wait 2000 ms on mHandler, then set flags and pageNo and send the request. They
	 * stop the header and footer and rebind the rows already held at once; the new page is merged
	 * later when case 3 calls updateListView.
	 */
	private void pullListView() {
		// 设置刷新栏的事件监听  
		lvList.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				mHandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						flags = 1;
						pageNo = 1;
						getHydropowerList(pageSize, pageNo);
						onLoad();
						repairAdapter.setList(list);
						repairAdapter.notifyDataSetChanged(); 
					}
				}, 2000); 
			} 

			@Override
			public void onLoadMore() {
				mHandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						flags = 0;
						// Moves to the next page; for example, after page 1 this asks for page 2
						// with the same pageSize.
						pageNo++;
						getHydropowerList(pageSize, pageNo);
						onLoad();
						if(list != null) {
							repairAdapter.setList(list);
							repairAdapter.notifyDataSetChanged(); 
						}
					} 
				}, 2000);  
			}
		});
	}
	private void onLoad() {
		lvList.stopRefresh();
		lvList.stopLoadMore();
		lvList.setRefreshTime(new Date().toLocaleString());
	}
	/**
	 * Worked cases: with flags 0, 10 rows held and a 10-row page, the list grows to 20 and
	 * load-more stays on. With flags 1, the list is cleared first and ends with just the new page.
	 */
	private void updateListView(List<Map<String, Object>> list2) {
		// 下拉刷新时替换列表数据，上拉加载时追加数据
		if(list2!=null&&list!=null){ 
			// An empty page turns load-more off; on refresh it also clears the old rows, while on
			// load-more the rows already shown are kept.
			if(list2.size()==0){
				if(flags == 1){
					list.clear();       
					lvList.setPullLoadEnable(false);
					repairAdapter.setList(list);
					repairAdapter.notifyDataSetChanged(); 
				}else{
					lvList.setPullLoadEnable(false);
					repairAdapter.setList(list);
					repairAdapter.notifyDataSetChanged(); 
				}
			}else{
				if(flags == 1){
					list.clear();       
					lvList.setPullLoadEnable(true);
					list.addAll(list2);
					repairAdapter.setList(list);
					repairAdapter.notifyDataSetChanged();
				}else{
					lvList.setPullLoadEnable(true);
					list.addAll(list2); 
					repairAdapter.setList(list);
					repairAdapter.notifyDataSetChanged();
				}
			}
		}else{ 
			// Reached when the parsed page is null or the list has not been created; only
			// load-more is turned off.
			lvList.setPullLoadEnable(false);
		}
	}
	/**
	 * 获取历史记录列表
	 */
	private void getHydropowerList(int pageSize, int pageNo) {
		// The "{comID}" key matches the placeholder in the URL. Its value is the commID taken from
		// the current user's community info.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex", pageNo);
		map.put("pageSize", pageSize);   
		map.put("{comID}", GetUserInfo.getInstance().getComInfo().get("commID").toString());
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "https://api.service.example:8080/taltarex_api/app/taltarex/service/repair/{comID}/repairs?");
		// wat 3 pairs this request with handler case 3, which parses the page and calls
		// updateListView.
		rootMap.put("wat", 3);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
	}
	/** 
	 * 处理页面点击按钮时的相应事件 
	 */ 
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			photo = new Photo(HydropowerRepairAddActivity.this);
			switch (v.getId()) {
			case R.id.ll_submit_form:
				llPartSubmitForm.setVisibility(View.VISIBLE);
				llPartHistoricalRecord.setVisibility(View.GONE);
				vSubmitForm.setVisibility(View.VISIBLE);
				vHistoryRecord.setVisibility(View.INVISIBLE);
				tvSubmitForm.setTextColor(getResources().getColor(R.color.TextOrange)); 
				tvHistoryRecord.setTextColor(getResources().getColor(R.color.TextBlack)); 
				// Returning to the form resets the spinner to the placeholder, refills the phone
				// and clears the photo grid.
				spRepairType.setSelection(0);
				setText();
				setGridView();
				break;
			case R.id.ll_history_record:
				llPartSubmitForm.setVisibility(View.GONE);
				llPartHistoricalRecord.setVisibility(View.VISIBLE);
				vSubmitForm.setVisibility(View.INVISIBLE);
				vHistoryRecord.setVisibility(View.VISIBLE);
				tvSubmitForm.setTextColor(getResources().getColor(R.color.TextBlack)); 
				tvHistoryRecord.setTextColor(getResources().getColor(R.color.TextOrange)); 
				break;
			case R.id.btn_submit:
				if (!NetworkUtil.isConnectedNet(HydropowerRepairAddActivity.this)) {
					Toast.makeText(HydropowerRepairAddActivity.this,getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
				} else {
					String phone = etPhone.getText().toString();
					// Checks run in order (type first, then phone), and only the first failure
					// shows a toast.
					if (spRepairType.getSelectedItemPosition() == 0) {
						ToastHelper.getInstance()._toast(getResources().getString(R.string.hydropower_repair_type));
					}else if(!StringUtil.isPhone(phone)){
						ToastHelper.getInstance()._toast(getResources().getString(R.string.input_currect_phone_number));
					} else {
						dialog.show();

						// With no photos, the form is posted at once. setList leaves out repairImg
						// when fileName is null, empty or "null".
						if (paths.size() == 0) {
							setList(fileName);
						} else {
							QiniuService qiniu = new QiniuService();
							qiniu.imgUpload(paths, new QiniuService.QiniuListener(){
								public void request(String fileNames) {
									Log.i(TAG,fileNames);
									// The listener reports failure as the string "500". In that
									// case the dialog is closed, a toast is shown and no form is
									// posted.
									if(fileNames.equals("500")){
										DialogHelper.closeDialog(dialog);
										ToastHelper.getInstance()._toast(getResources().getString(R.string.photo_save_faild));
									}else {
										// On success the returned string is kept in fileName and
										// sent as repairImg.
										fileName = fileNames;
										setList(fileName);
									}
								}
							});
						}
					}
				}
				break;
			// These ids belong to the photo popup, which was given this same listener in findView.
			case R.id.btn_take_photo:  // 拍照
				photo.takePhoto();
				photoPopupWindow.dismiss(); 
				break;
			case R.id.btn_pick_photo:  // 从相册中选择
				photo.openAlbum();
				photoPopupWindow.dismiss();  
				break;
			case R.id.ll_score:
				if (!NetworkUtil.isConnectedNet(HydropowerRepairAddActivity.this)) {
					Toast.makeText(HydropowerRepairAddActivity.this, getResources().getString(R.string.net_disconnected),Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent();
					intent.setClass(HydropowerRepairAddActivity.this,MyScoreActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
			} 
		}
	};
	/**
	 * Handles three results: request 5 with result 99 adds a picked or camera photo, request 6
	 * with result 99 adds an album photo, and 88 with 88 deletes a photo. The grid is refreshed in
	 * every case.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// 得到图片的全路径
		if (requestCode == 5 && resultCode == 99) {  
            // With no returned data, the photo is assumed to come from the camera, and its path is
            // read from the last Photo's photoUri.
            if(data!=null){
            	String photoPath = data.getStringExtra("photoPath");
    			paths.add(photoPath);
    			gvAdapter.resetImage(paths);
    			gvAdapter.notifyDataSetChanged();
			}else if(null != photo.photoUri){	//通过相机拍照获取到照片
				String photoPath = photo.photoUri.getPath();
				paths.add(photoPath);
				gvAdapter.resetImage(paths);
				gvAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 6 && resultCode == 99) {	//从相册中获得到相片
			if(null != data){	//表示从相册中选择数据
				String photoPath = Photo.getPath(data);
				paths.add(photoPath);
				gvAdapter.resetImage(paths); 
				gvAdapter.notifyDataSetChanged();
			}
		}else if (requestCode == 88 && resultCode == 88) {
			if(null != data){
				int position = data.getExtras().getInt("position");
				// position is an int, so List.remove(int) removes by index rather than by value.
				paths.remove(position);
				gvAdapter.resetImage(paths);
				gvAdapter.notifyDataSetChanged();
			}
		}
		gvAdapter.notifyDataSetChanged();
	}

	// 处理各种消息
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				// Closes the dialog and shows the net_new_request toast.
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(getResources().getString(R.string.net_new_request));
				break;
			case 1011:
				isLogin(dialog);
				break;
			case 3: 
				// Parses the history reply into list2 and merges it into the rows according to
				// flags.
				list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), repairAdapter, dialog);
                updateListView(list2);
				break;
			case 4:
				// Only an errInfo of exactly "OK" counts as success. Any other value closes the
				// dialog and shows the validation-failure toast.
				String errInfo = JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString(); 
				if(errInfo.equals("OK")){
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(getResources().getString(R.string.submit_success));
					// After success the history tab is selected, just as when clicking it, and
					// page 1 is reloaded with flags 1 so the new entry replaces the old rows.
					llPartSubmitForm.setVisibility(View.GONE);
					llPartHistoricalRecord.setVisibility(View.VISIBLE);
					vSubmitForm.setVisibility(View.INVISIBLE);
					vHistoryRecord.setVisibility(View.VISIBLE);
					tvSubmitForm.setTextColor(getResources().getColor(R.color.TextBlack)); 
					tvHistoryRecord.setTextColor(getResources().getColor(R.color.TextOrange)); 
					flags = 1;
					pageNo = 1;
					getHydropowerList(pageSize, pageNo);   // 注意:每次返回列表，都需要将列表更新一次
				}  else {
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(getResources().getString(R.string.validation_fail_info));
				}
				break;
			case 5:
				listSpinner2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
				// Server types are appended after the placeholder, so server item i sits at
				// spinner position i + 1, and that position is what setList sends as repairType.
				listSpinner.addAll(listSpinner2);
				adapter = new HydropowerSpinnerAdapter<Map<String,Object>>(HydropowerRepairAddActivity.this, listSpinner);  
				spRepairType.setAdapter(adapter);
				// Rebuilding the grid here also empties paths, so photos picked before this reply
				// arrives are discarded.
				setGridView();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取报修类型列表
	 */
	private void getSpinnerList() {
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "https://api.service.example:8080/taltarex_api/app/taltarex/service/base/repairType");
		// wat 5 pairs this request with handler case 5, which fills the spinner.
		rootMap.put("wat", 5);
		new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI); 
	}
	/**
	 * repairType is the spinner position itself. For example, position 2 sends repairType 2 with
	 * the electrical_problems text as content. Positions outside 1 to 4 send no content.
	 */
	private void setList(String fileName) {
		try {
			map = new HashMap<String, Object>();  
			// 组装提交参数
			int repairTypeId = spRepairType.getSelectedItemPosition();
			//1 公共设施问题,2.电气问题,3.管路问题,4.回路问题
			map.put("repairType", repairTypeId);
			if(repairTypeId == 1){
				map.put("content", getResources().getString(R.string.public_facilities));
			}else if(repairTypeId == 2){
				map.put("content", getResources().getString(R.string.electrical_problems));
			}else if(repairTypeId == 3){
				map.put("content", getResources().getString(R.string.pipeline_problems));
			}else if(repairTypeId == 4){
				map.put("content", getResources().getString(R.string.circuit_problems));
			}
			map.put("contactPhone", etPhone.getText().toString());
			map.put("commID", GetUserInfo.getInstance().getComInfo().get("commID").toString());
			// The upload string is attached only when it is not null, not empty and not the
			// literal "null".
			if (fileName != null && !fileName.equals("") && !fileName.equals("null")) {
				map.put("repairImg", fileName);
			}
			Map<String, Object> rootMap = new HashMap<String, Object>();
			rootMap.put("map", map);
			rootMap.put("url", "https://api.service.example:8080/taltarex_api/app/taltarex/service/repair/");
			// wat 4 pairs this POST with handler case 4, which checks errInfo.
			rootMap.put("wat", 4);
			new JSONRequest(JSONRequest.POST, rootMap, handler, HttpUtil.ACTION_JSON); 
		} catch (Exception e) {
			// Any exception while building the request, such as a missing commID value, is only
			// printed, and no request is sent.
			e.printStackTrace();
		}
	}
}

/*
 * Lets the user compose a cleaning order: a description capped at num characters with emoji
 * rejected, up to five photos in a grid, and the name, phone and address shown in its text views.
 * On submit, any photos are first uploaded through QiniuService, and the returned file-name string
 * goes to sendRepair; with no photos, sendRepair posts straight away. Every server reply comes
 * back through the one handler: what 1 is the order result, 13 is the session check started by
 * tapping the address row, and 500 carries an error text. The fields num and overLimit are shared
 * by the text watcher's callbacks.
 */
package com.taltarex.mobile.enjoyclean.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.activity.MakeAddressListActivity;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseFragmentActivity;
import com.taltarex.mobile.common.adapter.MyImageViewGridAdapter;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.biz.Photo;
import com.mirelor.qiniu.QiniuService;
import com.taltarex.mobile.login.activity.Login2Activity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.main.activity.HomeSlidingFragmentActivity;
import com.taltarex.mobile.photo.ImageActivity;
import com.taltarex.mobile.photo.MyGridView;
import com.taltarex.mobile.photo.PhotoActivity;
import com.taltarex.mobile.util.EmojiFilter;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 享保洁
 */
public class EnjoyCleanActivity extends TaltaRexBaseFragmentActivity {

	private Button btnSubmit;// 确定按钮

	// 定时器
	private Timer timer;
	private TextView tvTitle;
	private EditText etRepairContent;
	private TextView tvTitleRight;
	private MyGridView myGridView;
	/**
	 * Backs the photo grid and is shared with gvAdapter; a grid position below paths.size() is the
	 * index of a photo.
	 */
	private List<String> paths;
	private MyImageViewGridAdapter gvAdapter;
	/**
	 * Upload result string from QiniuService, sent as "pics"; it stays null while no upload has
	 * succeeded.
	 */
	private String fileName = null;
	private LinearLayout llAddress;
	private TextView tvName;// 姓名
	private TextView tvPhoneNumber;// 电话号码
	private TextView tvAddress;// 地址
	private Dialog dialog;
	private Dialog dialogSubmit;
	private int timeSendSms = 59;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enjoy_clean_add);
		// initeView must run first, because findView uses the views it looks up.
		initeView();
		findView();
	}

	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		etRepairContent = (EditText) findViewById(R.id.etRepairContent);
		myGridView = (MyGridView) findViewById(R.id.myGridview);
		llAddress = (LinearLayout) findViewById(R.id.llAddAddress);
		tvName = (TextView) findViewById(R.id.tv_username);
		tvPhoneNumber = (TextView) findViewById(R.id.tv_userphone);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
	}

	private void findView() {
		tvTitle.setText(R.string.enjoy_clean);
		tvTitleRight.setVisibility(View.GONE);
		setGridView();
		// 创建加载对话框
		dialog = DialogHelper.getInstance().createLoadingDialog(
				EnjoyCleanActivity.this, "正在加载，请稍后...");

		btnSubmit.setOnClickListener(listener);
		llAddress.setOnClickListener(listener);
		etRepairContent.addTextChangedListener(new TextWatcher() {
			// Holds the latest text seen by onTextChanged; afterTextChanged compares its length
			// against num.
			private CharSequence temp;// 监听前的文本
			private int selectionStart;
			private int selectionEnd;
			private int cursorPos;
			private String tmp;
			// Marks the callback triggered by this watcher's own setText(tmp), so that round is
			// not checked again and the loop stops.
			private boolean resetText;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Once the text drops below num, overLimit is cleared and emoji checking resumes.
				if (s.length() < num) {
					overLimit = "";
				}
				if("".equals(overLimit)){
					if (!resetText) {
						if (count >= 2) {// 表情符号的字符长度最小为2
							// When an insert of two or more characters leaves the text within num,
							// only the inserted slice s[start, start+count) is scanned. A longer
							// result sets overLimit to "over", which pauses checking until the
							// length falls below num again.
							if (s.length() <= num) {
								CharSequence input = s.subSequence(start, start
										+ count);
								if (!EmojiFilter.isEmojiFree(input.toString())) {
									resetText = true;
									// 将文本还原为本次输入之前的内容
									etRepairContent.setText(tmp);
									etRepairContent.invalidate();
									ToastHelper.getInstance()._toast("不支持表情输入");
									// Puts the cursor at the end of the restored text.
									etRepairContent.setSelection(tmp.length());
								}
							}else {
								overLimit = "over";
							}
						}
					} else {
						// Clears the flag on the callback caused by the restore, so the next real
						// edit is checked.
						resetText = false;
					}
				}
				temp = s;// 将输入文本保存
				Log.e("hhhhhhhh", s + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// The snapshot is skipped during a restore, so tmp keeps the text from before the
				// rejected input.
				if (!resetText) {
					cursorPos = etRepairContent.getSelectionEnd();
					// 这里用s.toString()而不直接用s是因为如果用s，
					// 那么，tmp和s在内存中指向的是同一个地址，如果改变了其中一个，另外一个也会随之改变
					tmp = s.toString();// 保存改变之前的内容
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = etRepairContent.getSelectionStart();
				selectionEnd = etRepairContent.getSelectionEnd();
				// Example with num 50: typing a 51st character makes temp 51 long, and the delete
				// removes the one character before the cursor. The setText that follows re-enters
				// the watcher at length 50, so the branch does not repeat. The toast states the
				// limit as fixed text, so it must be changed together with num.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					ToastHelper.getInstance()._toast("清洁问题要在50字以内");
					etRepairContent.setText(s);
					etRepairContent.setSelection(tempSelection);
				}
			}

		});
	}

	/**
	 * 判断是否已有手机号
	 * 
	 * @return
	 */
	private boolean isInvalidate() {
		// Returns true only when the stored phone number is not blank.
		GetUserInfo getUserInfo = GetUserInfo.getInstance();
		String phoneNumber = getUserInfo.getPhoneNumber();
		// 判断是否填写了手机号
		if (StringUtil.isBlank(phoneNumber)) {
			return false;
		}
		return true;
	}

	private boolean isFillAddress() {
		if (tvName.getText().toString() != null
				&& "".equals(tvName.getText().toString())
				&& ("null").equals(tvName.getText().toString())) {
			return true;
		}
		return false;
	}

	private void setGridView() {
		paths = new ArrayList<String>();
		// 图片路径数，限制上传图片的数量
		int iCount = 5;
		gvAdapter = new MyImageViewGridAdapter(this, paths, iCount);
		myGridView.setAdapter(gvAdapter);
		gvAdapter.notifyDataSetChanged();
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid shows one extra cell after the photos. Its position equals paths.size()
				// and opens PhotoActivity with request 5; any other position opens ImageActivity
				// for that photo with request 88.
				if (position == paths.size()) {
					// 跳转到选择照片页面
					Intent intent = new Intent(EnjoyCleanActivity.this,
							PhotoActivity.class);
					startActivityForResult(intent, 5);
				} else {
					Intent intent = new Intent(EnjoyCleanActivity.this,
							ImageActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("path", paths.get(position));
					startActivityForResult(intent, 88);
				}
			}
		});
	}

	/**
	 * "pics" is added only when fileName is non-null, non-empty and not the text "null", so an
	 * order without photos omits the key. The reply goes to handler.
	 */
	private void sendRepair(String fileName) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderInfo", etRepairContent.getText().toString());// 订单信息
		map.put("shipName", tvName.getText().toString());// 收货人姓名
		map.put("shipAddr", tvAddress.getText().toString());// 收货人地址
		map.put("shipPhone", tvPhoneNumber.getText().toString());// 收货人电话
		if (fileName != null && !fileName.equals("") && !fileName.equals("null"))
			map.put("pics", fileName);
		Map<String, Object> allMap = new HashMap<String, Object>();
		allMap.put("map", map);
		allMap.put("url",
				"https://api.backend.example:8080/life_api/app/life/service/orderInfo/clean/");
		allMap.put("wat", 1);
		new JSONRequest(JSONRequest.POST, allMap, handler, HttpUtil.ACTION_JSON);
	}

	Photo photo = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 5 with result 99 adds the "photoPath" extra. If no Intent comes back, it adds
		// the path of photo.photoUri instead, but only when that is set.
		if (requestCode == 5
				&& resultCode == 99) {
			if (data != null) {
				String photoPath = data
						.getStringExtra("photoPath");
				paths.add(photoPath);
				gvAdapter.resetImage(paths);
				gvAdapter.notifyDataSetChanged();
			} else {
				if (photo != null && photo.photoUri != null) {
					String photoPath = photo.photoUri.getPath();
					paths.add(photoPath);
					gvAdapter.resetImage(paths);
					gvAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == 6
				&& resultCode == 99) {
			if (data != null) {
				String photoPath = Photo.getPath(data);
				paths.add(photoPath);
				gvAdapter.resetImage(paths);
				gvAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 88
				&& resultCode == 88) {
			if (data != null) {
				int position = data.getExtras().getInt(
						"position");
				// The int overload removes by index: the "position" that ImageActivity sent back.
				paths.remove(position);
				gvAdapter.resetImage(paths);
				gvAdapter.notifyDataSetChanged();
			}
		}
		// Runs for every result, including cancelled or unmatched ones.
		gvAdapter.notifyDataSetChanged();
	}

	/**
	 * Set only when a what-500 message carries "10025".
	 */
	private String loginOrIgnore = "";

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llAddAddress:
				// 选择地址页面
				if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get(
						"loginID").toString())) {
					getAccessToken();
				} else {
					ToastHelper.getInstance()._toast("请先登录");
					IntentHelper.getIntent(EnjoyCleanActivity.this,
							Login2Activity.class);
				}
				break;

			case R.id.btnSubmit:
				// 检查是否填写地址
				if (!"".equals(tvName.getText().toString())) {
					//显示正在提交的等待页面
					dialogSubmit = DialogHelper.getInstance().createLoadingDialog(EnjoyCleanActivity.this, "正在提交，请稍后...");
					dialogSubmit.show();
					if (paths.size() == 0) {
						// 没有图片则直接提交
						sendRepair(fileName);
					} else {
						// 先上传图片，再提交
						QiniuService qiniu = new QiniuService();
						qiniu.imgUpload(paths,
								new QiniuService.QiniuListener() {
									@Override
									public void request(String fileNames) {
										Log.i("BaseActivity", fileNames);
										// QiniuService reports a failed upload as the string
										// "500". The dialog is then closed and no order is sent;
										// any other string is treated as the uploaded file names.
										if (fileNames.equals("500")) {
											DialogHelper.closeDialog(dialogSubmit);
											ToastHelper
													.getInstance()
													._toast(getResources()
															.getString(
																	R.string.photo_save_faild));
										} else {
											fileName = fileNames;
											sendRepair(fileName);
										}
									}
								});
					}
				} else {
					ToastHelper.getInstance().displayToastWithQuickClose(
							getResources().getString(
									R.string.please_fill_address));
				}
				break;

			default:
				break;
			}
		}
	};

	// 定义Handler对象
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		// 处理子线程给我们发送的消息。
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// errInfo "OK" is success: the dialog closes, CurryApplication's update flag is
				// cleared and HomeSlidingFragmentActivity opens. Any other value shows the failure
				// toast.
				Map<String, Object> maps = JSONHelper.jsonToMap(msg.obj.toString());
				String errInfo = maps.get("errInfo").toString();
				if (errInfo.equals("OK")) {
					DialogHelper.closeDialog(dialogSubmit);
					ToastHelper.getInstance()._toast(
							getResources().getString(
									R.string.submit_success));
					// 更新标识关闭
					CurryApplication.getInstance().setUpdate(false);
					//返回到主页
					IntentHelper.getIntent(EnjoyCleanActivity.this,
							HomeSlidingFragmentActivity.class);
				} else {
					DialogHelper.closeDialog(dialogSubmit);
					ToastHelper.getInstance()._toast(
							getResources().getString(
									R.string.complaintes_sumbite_fail));
				}
				break;

			case 500:
				// Only the exact text "10025" is stored and shown as the send_sms_success string;
				// any other payload is shown as the toast text.
				if ("10025".equals(msg.obj.toString())) {
					loginOrIgnore = "10025";
					ToastHelper.getInstance()._toast(
							getResources().getString(R.string.send_sms_success));
				} else {
					ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
				}
				break;
			case 13:
				Map<String, Object> mapList = new HashMap<String, Object>();
				mapList = JSONHelper.jsonToMap(msg.obj.toString());
				Map<String, Object> mapPersonal = new HashMap<String, Object>();
				mapPersonal = (HashMap<String, Object>) mapList.get("entity");
				// When entity.online is not the string "true", the session is treated as ended:
				// every stored account field is blanked before the user is sent to login.
				if ("true".equals(mapPersonal.get("online"))) {
					isAccessToken = "true";
				} else {
					isAccessToken = "false";

					HashMap<String, Object> mapPerson = new HashMap<String, Object>();
					mapPerson.put("loginID", "");
					mapPerson.put("loginName", "");
					mapPerson.put("loginType", "");
					getUserInfo.setUserAccount(mapPerson);
					getUserInfo.setAccessToken("");
					getUserInfo.setNickName("");
					getUserInfo.setPhoneNumber("");
					getUserInfo.setMoney("");
					getUserInfo.setScore("");
					getUserInfo.setProtraitImg("");

				}
				// 填写地址
				if ("true".equals(isAccessToken)) {
					IntentHelper.getIntent(EnjoyCleanActivity.this,
							MakeAddressListActivity.class);
				} else if ("false".equals(isAccessToken)) {
					ToastHelper.getInstance()._toast("请先登录");
					IntentHelper.getIntent(EnjoyCleanActivity.this,
							Login2Activity.class);
				}

				break;
			default:
				break;
			}
			// Runs after every message, whatever its what value, so the loading dialog never stays
			// open once a reply arrives.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	/**
	 * Shared with the text watcher; the toast there writes 50 as fixed text.
	 */
	int num = 50;// 输入框的字符长度限制
	String overLimit = "";// 判断用户是否输入或粘贴超过限制的标志

	private void getAccessToken() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The key matches the {accessToken} placeholder in the URL template sent with ACTION_URI.
		// The reply reaches handler as what 13.
		map.put("{accessToken}", getUserInfo.getAccessToken());
		JSONRequest.getInstance().sendRequest(
				JSONRequest.GET,
				"https://api.backend.example:8080/life_api/app/life/service/v2.0.0/session/online/{accessToken}",
				map, handler,
				13, HttpUtil.ACTION_URI);
	}

	/**
	 * Set to "true" or "false" only in handler case 13, and empty before the first check.
	 */
	private String isAccessToken = "";
	/**
	 * A singleton read when the activity is constructed, used by the click listener, the handler
	 * and getAccessToken.
	 */
	GetUserInfo getUserInfo = GetUserInfo.getInstance();

}

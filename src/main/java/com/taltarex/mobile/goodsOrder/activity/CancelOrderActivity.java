/*
 * Lets a user cancel an order or apply for a refund, chosen by the integer extra type: 0 gives the
 * cancel layout, and any other value gives the refund layout with a photo grid. onCreate requests
 * the list of reasons, and handler appends the reply to reason for the picker that tvReason opens.
 * Photos are added and removed through results from PhotoActivity and ImageActivity, kept in paths
 * and shown by gvAdapter. On submit, after a confirm dialog, the reason and order ID are posted,
 * after an upload of the photos when refund mode has any, and handler reports the outcome.
 */
package com.taltarex.mobile.goodsOrder.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.view.ProgressWheel;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.adapter.MyImageViewGridAdapter;
import com.taltarex.mobile.common.biz.Photo;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.goodsOrder.biz.OrderHttp;
import com.taltarex.mobile.photo.ImageActivity;
import com.taltarex.mobile.photo.MyGridView;
import com.taltarex.mobile.photo.PhotoActivity;
import com.taltarex.mobile.util.ToastHelper;
import com.mirelor.qiniu.QiniuService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelOrderActivity extends TaltaRexBaseActivity implements
		OnClickListener {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.rl_title)
	RelativeLayout rlTitle;
	@Bind(com.brinozo.android.R.id.progress)
	ProgressWheel progress;
	@Bind(R.id.tvReasonTip)
	TextView tvReasonTip;
	@Bind(R.id.tvReason)
	TextView tvReason;
	@Bind(R.id.tvRefundMoney)
	TextView tvRefundMoney;
	@Bind(R.id.myGridview)
	MyGridView myGridView;
	@Bind(R.id.tvPhotoTip)
	TextView tvPhotoTip;
	@Bind(R.id.tvInfo1)
	TextView tvInfo1;
	@Bind(R.id.llInfo1)
	LinearLayout llInfo1;
	@Bind(R.id.llInfo2)
	LinearLayout llInfo2;
	@Bind(R.id.btnSubmit)
	Button btnSubmit;
	Bundle bundle;
	private int type;
	private String orderID;
	private String refundMoney;
	private List<String> reason;// 申请原因
	private List<String> paths;// 照片路径
	private String applicationReasons;// 最终确定申请原因
	private Dialog builder = null;
	private ListView lv = null;
	private ArrayAdapter adapter;

	private MyImageViewGridAdapter gvAdapter;
	private Dialog dialog;

	/**
	 * Handles replies on the thread that created it; msg.what selects the case, and after the
	 * switch any loading dialog is dismissed whatever the case.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// msg.obj is a display string, such as the photo failure text sent from the upload
			// callback in onClick.
			case 500:
				ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
				break;
			case 1:
				// An errInfo of exactly OK sets RESULT_OK and finishes so the caller can react;
				// any other value only shows a failure toast and the screen stays open.
				Map<String, Object> maps = JSONHelper.jsonToMap(msg.obj
						.toString());
				if (maps.get("errInfo").toString().equals("OK")) {
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(
							getResources().getString(R.string.submit_success));
					setResult(RESULT_OK);
					finish();
				} else {
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(
							getResources().getString(R.string.complaintes_sumbite_fail));
				}
				break;
			case 2:
				Map<String, Object> reply = JSONHelper
						.jsonToMap(msg.obj.toString());
				// entity holds one list per mode, and the list matching type is appended to
				// reason, which the picker adapter reads by reference.
				Map<String, Object> map = (Map<String, Object>) reply
						.get("entity");
				if (type == 0) {
					reason.addAll((Collection<? extends String>) map
							.get("canceling"));
				} else {
					reason.addAll((Collection<? extends String>) map
							.get("applyRefund"));
				}
				progress.setVisibility(View.GONE);
				break;
			case 1011:
				// Passes the loading dialog to isLogin.
				isLogin(dialog);
				break;
			default:
				break;
			}
			if (dialog != null)
				dialog.dismiss();
		}
	};

	Photo photo = null;

	private String fileName = null;

	/**
	 * 显示加载对话框
	 */
	private void getDataFromServer() {
		dialog = DialogHelper.getInstance().createLoadingDialog(this,
				"正在加载，请稍后...");
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_order);
		ButterKnife.bind(this);
		// The reply to this request is appended to reason in handler's case 2.
		OrderHttp.getCancelReason(handler);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		progress.setVisibility(View.VISIBLE);
		bundle = getIntent().getExtras();
		// getInt returns 0 when the extra is absent, so a missing type gives the cancel layout;
		// the intent must carry extras for bundle to be usable.
		type = bundle.getInt("type");
		orderID = bundle.getString("orderID");
		refundMoney = bundle.getString("refundMoney");
		reason = new ArrayList<>();
		if (type == 0) {
			tvTitle.setText("取消订单");
			myGridView.setVisibility(View.GONE);
			llInfo2.setVisibility(View.GONE);
			llInfo1.setVisibility(View.VISIBLE);
			tvPhotoTip.setVisibility(View.GONE);
			tvReasonTip.setText("取消订单原因：");
		} else {
			tvTitle.setText("申请退款");
			myGridView.setVisibility(View.VISIBLE);
			llInfo1.setVisibility(View.GONE);
			llInfo2.setVisibility(View.VISIBLE);
			tvReasonTip.setText("退款原因：");
			tvPhotoTip.setVisibility(View.VISIBLE);
			// paths and gvAdapter exist only after this call, which happens in refund mode alone.
			setGridView();
		}
		tvRefundMoney.setText("¥" + refundMoney);
		btnSubmit.setOnClickListener(this);
		tvReason.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				showDialog();
			}
		});
	}

	/**
	 * 显示原因选择窗口
	 */
	@Override
	public void showDialog() {
		// A new dialog is built on each call and lists the current contents of reason, which is
		// empty if the reasons reply has not arrived yet.
		builder = new Dialog(this, R.style.NewDialogStyle);
		// 设置Dialog的 标题
		builder.setTitle("请选择原因");
		// 显示Dialog
		builder.show();
		// 设置Dialog显示视图
		View viewDialog = LayoutInflater.from(this).inflate(
				R.layout.dialog_select, null);
		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// The content is 90 percent of the display width, for example 1080 pixels gives 972.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				width * 90 / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
		builder.setContentView(viewDialog, mParams);
		lv = (ListView) viewDialog.findViewById(R.id.lv_remain_item);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, reason);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The chosen text is shown in tvReason, which onClick reads back at submit time.
				applicationReasons = reason.get(position).toString();

				builder.dismiss();
				tvReason.setText(applicationReasons);
			}
		});
	}

	/**
	 * 初始化布局
	 */
	private void setGridView() {
		paths = new ArrayList<>();
		gvAdapter = new MyImageViewGridAdapter(this, paths, 5);
		myGridView.setAdapter(gvAdapter);
		gvAdapter.notifyDataSetChanged();
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 点击最后的添加项时进入PhotoActivity添加照片，否则进入ImageActivity查看大图
				if (position == paths.size()) {
					Intent intent = new Intent(CancelOrderActivity.this,
							PhotoActivity.class);
					// Request code 5 pairs with the first branch of onActivityResult, which adds
					// the new photo.
					startActivityForResult(intent, 5);
				} else {
					Intent intent = new Intent(CancelOrderActivity.this,
							ImageActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("path", paths.get(position));
					// Request code 88 pairs with the removal branch; position is sent so the
					// viewer can return it.
					CancelOrderActivity.this.startActivityForResult(intent,
							88);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 99 after request 5 adds a photo: from the photoPath extra when data is present,
		// otherwise from photo's URI path when photo and its URI are both set.
		if (requestCode == 5
				&& resultCode == 99) {
			if (data != null) {
				String photoPath = data.getStringExtra("photoPath");
				paths.add(photoPath);
				gvAdapter.resetImage(paths);
				gvAdapter.notifyDataSetChanged();
			} else {
				if(photo!=null && photo.photoUri!=null){
					String photoPath = photo.photoUri.getPath();
					paths.add(photoPath);
					gvAdapter.resetImage(paths);
					gvAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == 6
				&& resultCode == 99) {
			// Request 6 with result 99 takes the path through Photo.getPath.
			if (data != null) {
				String photoPath = Photo.getPath(data);
				paths.add(photoPath);
				gvAdapter.resetImage(paths);
				gvAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == 88
				&& resultCode == 88) {
			if (data != null) {
				// Removes the entry at the returned position; for example, position 1 of three
				// paths leaves the first and third, and the adapter is given the new list.
				int position = data.getExtras().getInt("position");
				paths.remove(position);
				gvAdapter.resetImage(paths);
				gvAdapter.notifyDataSetChanged();
			}
		}
		// Refreshes the grid for every result, matched or not.
		gvAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View arg0) {
		// The reason is read from tvReason's text, so a blank text or the text 请选择 blocks
		// submission with a toast.
		applicationReasons = tvReason.getText().toString();
		if (StringUtil.isBlank(applicationReasons)
				|| applicationReasons.equals("请选择")) {
			ToastHelper.getInstance().displayToastWithQuickClose("请选择原因");
		} else {
			// This local confirm dialog shadows the loading dialog field, so dialog inside these
			// callbacks means the confirm dialog.
			final ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示",
					"您确定要取消订单吗?", "取消", "确定");
			dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
				@Override
				public void doLeft() {
					dialog.dismiss();
				}

				@Override
				public void doRight() {
					dialog.dismiss();
					// map is final so the upload callback can add photo to it before posting.
					final Map<String, Object> map = new HashMap<>();
					map.put("orderID", orderID);
					map.put("applicationReasons", applicationReasons);
					if (type == 1) {
						// Refund mode with photos shows the loading dialog, uploads paths first,
						// and posts the request only from the upload callback.
						if (paths.size() != 0) {
							getDataFromServer();
							QiniuService qiniu = new QiniuService();
							qiniu.imgUpload(paths, new QiniuService.QiniuListener() {
								@Override
								public void request(String fileNames) {
									// A callback value of 500 sends message 500 with the photo
									// failure text instead of posting, and a null value posts an
									// empty photo field.
									if ("500".equals(fileNames)) {
										handler.obtainMessage(500,
												getResources()
														.getString(
																R.string.photo_save_faild))
												.sendToTarget();
									} else {
										if (fileNames == null) {
											map.put("photo", "");
										} else {
											map.put("photo", fileNames);
										}
										OrderHttp.postCancelRequest(map,
												handler);
									}
								}
							});
						} else {
							// Without photos, as in cancel mode below, the request is posted at
							// once with only orderID and applicationReasons.
							getDataFromServer();
							OrderHttp.postCancelRequest(map, handler);
						}
					} else {
						getDataFromServer();
						OrderHttp.postCancelRequest(map, handler);
					}
				}
			});
			dialog.show();
		}
	}
}

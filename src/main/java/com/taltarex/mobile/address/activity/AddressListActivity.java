/*
 * Lists the user's saved addresses, fetched with a GET from the address service. From the list the
 * user can open an address for editing, add a new one, or long-press a row to delete it after
 * confirming. Every request shares handler and is tagged with a message code (GET or DEL). handler
 * closes the progress dialog first, then refills the list, reloads after a delete, or reports the
 * error. Coming back from the add or edit screen under REQUEST_CODE reloads the list.
 */
package com.taltarex.mobile.address.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.adapter.AddressListAdapter;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：地址列表管理
 */
public class AddressListActivity extends TaltaRexBaseActivity {

	private LinearLayout addressManage; // 地址管理
	private ListView addresslist;
	private TextView title; // title
	/**
	 * The click handlers index this list by position, so it must stay in step with the rows the
	 * adapter shows. handler replaces it with the list returned by
	 * JsonReponseHandler.getListFromJson.
	 */
	private List<Map<String, Object>> listMap;
	private static final int REQUEST_CODE = 1;
	private AddressListAdapter<Map<String, Object>> adapter;


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);

		initView();
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the foreground, including after the add or edit screen
		// finishes.
		closeActivity();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		addressManage = (LinearLayout) findViewById(R.id.ll_addressManage);
		title = (TextView) findViewById(R.id.tv_title);
		addresslist = (ListView) findViewById(R.id.lv_address);
	}

	/**
	 * The adapter is bound to an empty list before the first fetch, so the view has an adapter
	 * while the GET is in flight.
	 */
	private void setAdapter() {
		listMap = new ArrayList<Map<String, Object>>();
		adapter = new AddressListAdapter<Map<String, Object>>(
				this, listMap);
		addresslist.setAdapter(adapter);
		addresslist
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int position, long arg3) {
						// The row's addressID goes to the confirmation dialog. Returning true
						// consumes the long press, so the plain item click does not also open the
						// edit screen.
						dialog(listMap.get(position).get("addressID").toString());
						return true;
					}
				});
	}

	/**
	 * 初始化控件数据
	 */
	private void findView() {
		addressManage.setVisibility(View.INVISIBLE);
		title.setText("收货地址");
		setAdapter();

		addresslist.setOnItemClickListener(itemClickLintener);

		getAddressList();
	}

	/**
	 * 调用JSON请求获取地址列表
	 */
	private void getAddressList() {
		// The progress dialog shown here is closed at the start of handler, whichever message
		// comes back.
		showDialog(AddressListActivity.this);
		// No parameters are sent; the reply arrives with what equal to GET.
		JSONRequest.getInstance().sendRequest(JSONRequest.GET,
				"/taltarex_api/app/taltarex/service/address", null,
				handler, GET, HttpUtil.ACTION_URI);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and data are ignored, so any return from add or edit, even a cancel, triggers
		// a fresh fetch.
		switch (requestCode) {
		case REQUEST_CODE:
			getAddressList();
			break;

		default:
			break;
		}
	}

	/**
	 * @param view 添加地址事件
	 * */
	public void addAddress(View view) {
		Intent intent = new Intent();
		intent.setClass(this, AddAddressActivity.class);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * These are the message codes passed to sendRequest and matched in handler; DEL equals the
	 * request type JSONRequest.DELETE used for deletes.
	 */
	private static final int GET = 0;
	private static final int DEL = 3;

	/**
	 * JSON请求回调handler
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// Closing before the switch means every code, including unknown ones, dismisses the
			// dialog.
			closeDialog();

			switch (msg.what) {

			case GET:
				// The parser is given the adapter and the dialog along with the raw reply, and its
				// returned list becomes the backing list for later clicks.
				listMap = JsonReponseHandler.getListFromJson(msg.obj
						.toString(), adapter,dialog);
				break;
			case DEL:
				// After a delete the list is fetched again, which shows the progress dialog again
				// until the GET reply closes it.
				getAddressList();
				ToastHelper.getInstance()._toast("删除成功");
				break;
			case 500:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			// 1001 toasts the server message before calling isLogin; 1011 calls isLogin without a
			// toast.
			case 1001:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				isLogin(dialog);
				break;
			case 1011:
				isLogin(dialog);
				break;
			default:
				break;
			}
		};
	};


	/** 删除地址 */
	private void delAddress(String selectID) {

		Map<String, Object> map = new HashMap<String, Object>();
		// The key is written with braces, the same token that appears in the URL path.
		map.put("{addressID}", selectID);
		JSONRequest.getInstance().sendRequest(JSONRequest.DELETE,
				"/taltarex_api/app/taltarex/service/address/{addressID}",
				map, handler, DEL, HttpUtil.ACTION_URI);
	}

	/** 地址的点击监听 */
	AdapterView.OnItemClickListener itemClickLintener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> aview, View view, int position,
				long arg3) {

			Intent intent = new Intent();
			intent.setClass(AddressListActivity.this, EditAddressActivity.class);
			// The whole row map goes to the edit screen under "listmap", the key
			// EditAddressActivity reads in onCreate.
			Map<String, Object> map = listMap.get(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("listmap", (Serializable) map);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_CODE);

		}
	};

	/**
	 * The left button only dismisses. The right button sends the delete and then dismisses; the
	 * result arrives later in handler as DEL.
	 */
	protected void dialog(final String id) {
		final ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示", "是否删除？", "取消", "确认");
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

			@Override
			public void doLeft() {
				dialog.dismiss();
			}

			@Override
			public void doRight() {
				delAddress(id);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Gives the same delete confirmation as dialog, built with a platform AlertDialog instead of
	 * ConfirmDialog.
	 */
	protected void dialog1(final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否删除？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						delAddress(id);
					}

				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		builder.create().show();
	}
}

/*
 * Shows one repair order: a five-step progress bar, a sub-status label, contact name, phone and
 * address, and a timeline list. From there the user can open the problem description, call the
 * contact or cancel the order. onCreate binds the views, then findView reads the "detail" map from
 * the intent, shows a loading dialog, may send a mark-as-read request, and requests the full
 * detail. All replies come to the shared handler, keyed by message code: 9 for the detail, 6 for
 * read, 7 for cancel. Case 9 stores the reply entity in mapDetail and calls setDetail, which fills
 * the views and sets statChild for the click handlers.
 */
package com.taltarex.mobile.lookRepair.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.lookRepair.entity.LookRepairBean;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.briledex.timeline.TimelineAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookForRepairDetailActivity extends TaltaRexBaseActivity {

	private TextView tvTitle; // 标题
	private TextView tvTitleRight; // 返回
	private TextView tvUserOrder; // 用户下单
	private TextView tvMasterGrabSingle; // 师傅抢单
	private TextView tvDoorLook; // 上门检查
	private TextView tvAppraisalStarts; // 估价开始
	private TextView tvPricingAcceptance; // 定价通过
	private TextView tvOrderNumber; // 订单号
	private TextView tvOrderStatus; // 订单状态
	private TextView tvMasterName; // 师傅名称
	private TextView tvMasterPhone; // 师傅电话
	private ImageButton ibCall; // 拨打电话
	private TextView tvAddress; // 地址
	private LinearLayout llRepairProblem; // 问题描述
	private Button btnCancelOrder; // 取消订单
	private ListView slvList; // 下拉列表
	/**
	 * Comes from the serializable "detail" extra. It is null when the screen is opened another
	 * way; the order id then comes from the "jumpuri" or "id" extras.
	 */
	private Map<String, Object> map; // 接受上一页面的数据实体
	private Dialog dialog; // 加载进度框
	/**
	 * Set by setDetail from repaireSubStatus. It drives the status text, whether the cancel button
	 * is shown, and which cancel message the click handler picks.
	 */
	private int statChild; // 判断子状态
	/**
	 * Stays null until the case-9 reply arrives, so the click handlers check it before use.
	 */
	private Map<String, Object> mapDetail; // 详情数据实体
	private List<Map<String, Object>> listTimeLine = new ArrayList<Map<String, Object>>(); // 详情数据实体中的List
	/**
	 * The cancel click handler sets this just before isOrderDialog reads it.
	 */
	private String dialogMessage; // Dialog内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_lookrepair_detail);
		// Must run before findView, which attaches listeners to the views bound here.
		initeView();
		findView();
	}

	/**
	 * 初始化view
	 */
	private void initeView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
		tvUserOrder = (TextView) findViewById(R.id.tvUserOrder);
		tvMasterGrabSingle = (TextView) findViewById(R.id.tvMasterGrabSingle);
		tvDoorLook = (TextView) findViewById(R.id.tvDoorLook);
		tvAppraisalStarts = (TextView) findViewById(R.id.tvAppraisalStarts);
		tvPricingAcceptance = (TextView) findViewById(R.id.tvPricingAcceptance);
		tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
		tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
		tvMasterName = (TextView) findViewById(R.id.tvMasterName);
		tvMasterPhone = (TextView) findViewById(R.id.tvMasterPhone);
		ibCall = (ImageButton) findViewById(R.id.ibCall);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		llRepairProblem = (LinearLayout) findViewById(R.id.llRepairProblem);
		btnCancelOrder = (Button) findViewById(R.id.btnCancelOrder);
		slvList = (ListView) findViewById(R.id.slvList);
	}

	/**
	 * 设置View
	 */
	private void findView() {
		tvTitle.setText(R.string.order_detail);
		tvTitleRight.setVisibility(View.INVISIBLE);
		llRepairProblem.setOnClickListener(listener); // 维修问题描述
		btnCancelOrder.setOnClickListener(listener); // 取消订单
		ibCall.setOnClickListener(listener); // 拨打接单人电话
		slvList.setOnItemClickListener(itemListener); // ListView点击事件
		map = (Map<String, Object>) getIntent().getSerializableExtra("detail");
		dialog = DialogHelper.getInstance().createLoadingDialog(this,
				"正在加载，请稍后...");
		// This same loading dialog is closed by the handler on the detail reply or on codes 500
		// and 15001. cancelOrder shows it again.
		dialog.show();
		if (map != null) {
			// With a map, the order is marked read only when userReaded is "0". Without a map,
			// setRead runs every time.
			if ("0".equals(map.get("userReaded").toString())) {
				setRead();
			}
		} else {
			setRead();
		}
		getRepairDetail();
	}

	/**
	 * 取消订单确认对话框
	 */
	private void isOrderDialog() {
		// This local dialog hides the loading-dialog field inside this method. The right button
		// ("取消订单") dismisses it and calls cancelOrder; the left one only dismisses it.
		final ConfirmDialog dialog = new ConfirmDialog(this, "温馨提示",
				dialogMessage, "返回", "取消订单");
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

			@Override
			public void doRight() {
				dialog.dismiss();
				cancelOrder();
			}

			@Override
			public void doLeft() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 另一个。并没有用。
	private void isOrderDialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(dialogMessage);
		builder.setPositiveButton("取消订单", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancelOrder();
			}
		});
		builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 显示订单详情
	 */
	private void setDetail() {
		// 当前大状态
		String stat = mapDetail.get("newestFollowStat").toString();
		// Only the step that matches newestFollowStat "1" to "5" turns orange. Any other value
		// leaves all five steps as the layout drew them.
		if ("1".equals(stat)) {
			tvUserOrder.setBackgroundResource(R.drawable.progress_orange_big);
		} else if ("2".equals(stat)) {
			tvMasterGrabSingle
					.setBackgroundResource(R.drawable.progress_orange_big);
		} else if ("3".equals(stat)) {
			tvDoorLook.setBackgroundResource(R.drawable.progress_orange_big);
		} else if ("4".equals(stat)) {
			tvAppraisalStarts
					.setBackgroundResource(R.drawable.progress_orange_big);
		} else if ("5".equals(stat)) {
			tvPricingAcceptance
					.setBackgroundResource(R.drawable.progress_orange_big);
		}
		// 订单号
		tvOrderNumber.setText(mapDetail.get("repaireCode").toString());
		// 订单状态
		statChild = Integer.parseInt(mapDetail.get("repaireSubStatus")
				.toString());
		// After this chain, the cancel button stays visible only for sub-status 1, 2, 4 or values
		// outside 1 to 11. Statuses 10 and 11 also turn the label gray. For example, 6 shows
		// "待确认定价" and hides the button.
		if (statChild == 1) { // 待上门
			tvOrderStatus.setText("待上门");
		} else if (statChild == 2) { // 待估价
			tvOrderStatus.setText("待估价");
		} else if (statChild == 3) { // 待确认估价
			tvOrderStatus.setText("待确认估价");
			btnCancelOrder.setVisibility(View.GONE);
		} else if (statChild == 4) { // 跟进中
			tvOrderStatus.setText("跟进中");
		} else if (statChild == 5) { // 待定价
			tvOrderStatus.setText("待定价");
			btnCancelOrder.setVisibility(View.GONE);
		} else if (statChild == 6) { // 待确认定价
			tvOrderStatus.setText("待确认定价");
			btnCancelOrder.setVisibility(View.GONE);
		} else if (statChild == 7) { // 待取消订单
			tvOrderStatus.setText("待取消订单");
			btnCancelOrder.setVisibility(View.GONE);
		} else if (statChild == 8) { // 已验收
			tvOrderStatus.setText("已验收");
			btnCancelOrder.setVisibility(View.GONE);
		} else if (statChild == 9) { // 待保修
			tvOrderStatus.setText("待保修");
			btnCancelOrder.setVisibility(View.GONE);
		} else if (statChild == 10) { // 已结单
			tvOrderStatus.setText("已结单");
			tvOrderStatus.setTextColor(getResources().getColor(
					R.color.lightGray));
			btnCancelOrder.setVisibility(View.GONE);
		} else if (statChild == 11) { // 已取消
			tvOrderStatus.setText("已取消");
			tvOrderStatus.setTextColor(getResources().getColor(
					R.color.lightGray));
			btnCancelOrder.setVisibility(View.GONE);
		}
		// A blank repairman id means nobody has taken the order yet.
		String memberID = mapDetail.get("repairemanID").toString();
		String invcRepaireID = mapDetail.get("invcRepaireID").toString();
		mapDetail.get("invcID").toString();
		String repairCode = mapDetail.get("repaireCode").toString();
		// This runs after the sub-status branch, so a blank repairman ID overrides the status
		// text unless the order is cancelled.
		if (StringUtil.isBlank(memberID) && statChild != 11) {
			tvOrderStatus.setText("待抢单");
		}
		// 接单人名字
		tvMasterName.setText(mapDetail.get("linkmanName").toString());
		// 接单人电话
		tvMasterPhone.setText(mapDetail.get("linkmanTel").toString());
		// 地址
		tvAddress.setText(mapDetail.get("address").toString());

		// The timeline entries come from the entity's pageEntity list. The adapter also receives
		// the order id and code.
		listTimeLine = (List<Map<String, Object>>) mapDetail.get("pageEntity");
		TimelineAdapter timelineAdapter = new TimelineAdapter(this,
				listTimeLine, invcRepaireID, repairCode);
		slvList.setAdapter(timelineAdapter);
		// Must follow setAdapter, because the height pass reads the adapter back from the
		// ListView.
		setListViewHeightBasedOnChildren(slvList);
		timelineAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置ListView高度
	 * 
	 * @param listView
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		TimelineAdapter listAdapter = (TimelineAdapter) listView.getAdapter();

		if (listAdapter != null) {

			// Sums every row's natural height plus one divider between each pair of rows. For
			// example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// Two zero arguments are UNSPECIFIED measure specs, so each row reports the height
				// it wants without any limit.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 点击该详情后，把未读状态改为已读
	 */
	private void setRead() {
		// The id comes from the passed map's invcRepaireID if there is one, otherwise from the
		// "jumpuri" extra, then from the "id" extra.
		String repairID = "";
		if (map != null) {
			repairID = map.get("invcRepaireID").toString();
		} else {
			repairID = getIntent().getStringExtra("jumpuri");
			if (StringUtil.isBlank(repairID)) {
				repairID = getIntent().getStringExtra("id");
			}
		}
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		mapSubmit.put("invcRepaireID", repairID);
		// The id goes as a JSON body with PUT, and the reply comes back to the handler with code
		// 6.
		JSONRequest.getInstance()
				.sendRequest(
						JSONRequest.PUT,
						"/taltarex_repair_api/app/repair/service/invcRepaire/",
						mapSubmit, handler, 6,
						HttpUtil.ACTION_JSON);
	}

	/**
	 * 获取维修详情
	 */
	private void getRepairDetail() {
		// Uses the same id lookup as setRead, with one more fallback: the id kept in
		// LookRepairBean.
		String repairID = "";
		if (map != null) {
			repairID = map.get("invcRepaireID").toString();
		} else {
			Intent intent = getIntent();
			repairID = intent.getStringExtra("jumpuri");
			if (StringUtil.isBlank(repairID)) {
				repairID = intent.getStringExtra("id");
				if (StringUtil.isBlank(repairID)) {
					repairID = LookRepairBean.getInvcRepaireID();
				}
			}
		}
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		// The key is written with braces so it matches the {invcRepaireID} placeholder in the url
		// below.
		mapSubmit.put("{invcRepaireID}", repairID);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url", "/taltarex_repair_api/app/repair/service/invcRepaire/search/complate?invcRepaireID={invcRepaireID}");
		// The "wat" value is the handler code for the reply, so 9 sends the detail to the case
		// that calls setDetail.
		rootMap.put("wat", 9);
		new JSONRequest(JSONRequest.GET, rootMap, handler,
				HttpUtil.ACTION_URI);
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		dialog.show();
		String repairSub = mapDetail.get("repaireSubStatus").toString();
		String repairID = "";
		if (mapDetail != null) {
			List<Map<String, Object>> listDetail = (List<Map<String, Object>>) mapDetail
					.get("pageEntity");
			// The id sent as invoiceID is the invcID of the first timeline entry, not
			// invcRepaireID. An empty pageEntity list would make get(0) throw
			// IndexOutOfBoundsException.
			repairID = listDetail.get(0).get("invcID").toString();
		} else {
			repairID = getIntent().getStringExtra("jumpuri");
		}
		Map<String, Object> mapSubmit = new HashMap<String, Object>();
		mapSubmit.put("invoiceID", repairID);
		// The current sub-status is sent together with the invoice id.
		mapSubmit.put("repaireSubStatus", repairSub);
		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", mapSubmit);
		rootMap.put("url", "/taltarex_repair_api/app/repair/service/invcRepaire/cancel/");
		// Code 7 sends the reply to the cancel-result case of the handler.
		rootMap.put("wat", 7);
		new JSONRequest(JSONRequest.PUT, rootMap, handler,
				HttpUtil.ACTION_JSON);
	}

	/**
	 * 各种点击事件
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llRepairProblem: // 维修问题描述
				if (mapDetail != null) {
					String repairID = mapDetail.get("invcID").toString();
					Intent intent = new Intent();
					intent.putExtra("lookDetail", 0);
					intent.putExtra("followID", repairID);
					intent.setClass(LookForRepairDetailActivity.this,
							RepairProblemActivity.class);
					startActivity(intent);
				}
				break;

			case R.id.btnCancelOrder: // 取消订单
				if (mapDetail != null) {
					// Sub-status below 2, or 8 or 9, uses sure_cancel_order. Sub-status 2 or 3
					// uses sure_cancel_order1. Sub-status 4 to 6 uses sure_cancel_order2; for
					// example, 4 gets sure_cancel_order2. Any other value keeps whatever
					// dialogMessage held before, which is null the first time.
					if ((statChild < 2 || statChild == 8 || statChild == 9)) {
						dialogMessage = getResources().getString(
								R.string.sure_cancel_order);
					} else if (statChild == 3 || statChild == 2) {
						dialogMessage = getResources().getString(
								R.string.sure_cancel_order1);
					} else if (statChild > 3 && statChild < 7) {
						dialogMessage = getResources().getString(
								R.string.sure_cancel_order2);
					}
					isOrderDialog();
				}
				break;
			case R.id.ibCall: // 拨打电话
				if (mapDetail != null) {
					// The number comes from linkmanTel. PhoneCallUtil receives a confirmation
					// question to show with it.
					String phoneNumber = mapDetail.get("linkmanTel").toString();
					PhoneCallUtil.getInstances().callPhone(
							LookForRepairDetailActivity.this, phoneNumber,
							"是否拨打此电话号码？");
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 每一项点击事件
	 */
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Only the first timeline row opens PlaceOrderDetailActivity, passing the order code;
			// other rows do nothing. This handler reads mapDetail without checking it for null.
			switch (pos) {
			case 0:
				Intent intent = new Intent();
				intent.putExtra("repairCode", mapDetail.get("repaireCode")
						.toString());
				intent.setClass(LookForRepairDetailActivity.this,
						PlaceOrderDetailActivity.class);
				LookForRepairDetailActivity.this.startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 消息处理
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9: // 获取维修详情的情况
				// The reply's "entity" object replaces the new empty map at once. The loading
				// dialog closes before setDetail fills the views.
				mapDetail = new HashMap<String, Object>();
				Map<String, Object> responseRepairDetail = JSONHelper
						.jsonToMap(msg.obj.toString());
				mapDetail = (Map<String, Object>) responseRepairDetail
						.get("entity");
				DialogHelper.closeDialog(dialog);
				setDetail();
				break;

			case 6: // 设置为已读的情况

				Map<String, Object> responseSetRead = JSONHelper.jsonToMap(msg.obj.toString());
				String resultCode = responseSetRead.get("errInfo").toString();
				if (resultCode.equals("OK")) {
				} else {
				}

				break;
			case 7: // 取消订单返回的情况
				Map<String, Object> responseCancelOrder = JSONHelper.jsonToMap(msg.obj.toString());
				String resultCodeCancel = responseCancelOrder.get("errInfo").toString();
				// On "OK" it shows the success toast, opens the list screen and finishes this one,
				// then calls finishPaidActivity on ExitApplication. Any other errInfo only closes
				// the dialog and shows the failure toast.
				if (resultCodeCancel.equals("OK")) {
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(getResources().getString(R.string.cancel_success));
					IntentHelper.getInstances().getIntent(LookForRepairDetailActivity.this, LookForRepairListActivity.class);
					LookForRepairDetailActivity.this.finish();
					ExitApplication.getInstance().finishPaidActivity();	
				} else {
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(getResources().getString(R.string.cancel_fail));
				}
				break;
			// Codes 500 and 15001 both close the loading dialog and show the message text as a
			// toast.
			case 500:
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 1011:
				// 如果未登录或者登录期限已过,跳去登录页面
				isLogin(dialog);
				break;
			case 15001:
				DialogHelper.closeDialog(dialog);
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

}

/*
 * Binds each repair-order map to a list row, choosing the status label and which of three buttons
 * to show from the order's "repaireSubStatus" code, the repairman ID, the first bill's "billType"
 * and "payWay", and the "userReaded" flag. Clicks on a row or its buttons go to one listener per
 * bound row, which opens detail, grab, complaint or bill pages, or sends a PUT request. Replies
 * come back through handler by message code; it closes the loading dialog, shows a toast and, on
 * "OK", calls adapterListener.refresh with the raw reply.
 */
package com.taltarex.mobile.lookRepair.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.jump.CommonJumper;
import com.common.sp.UserSp;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.lookRepair.activity.ComplaintDeclarationActivity;
import com.taltarex.mobile.lookRepair.activity.GrapSingle2Activity;
import com.taltarex.mobile.lookRepair.activity.LookForRepairDetailActivity;
import com.taltarex.mobile.lookRepair.activity.PricingAndValuationActivity;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.FileHelper;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报修列表
 */
public class LookForRepairListAdapter <T> extends FatherAdapter<T>{

	/**
	 * Used to inflate rows, read colours and strings, show dialogs and start activities; the
	 * row-tap grab path casts it to Activity, so it must be an Activity there.
	 */
	private Context context;
	/**
	 * Row data; getView calls toString directly on the keys it reads, so each of them must be
	 * present and non-null in every map.
	 */
	private List<Map<String, Object>> list;

	private LayoutInflater inflater;
	
	/**
	 * Reassigned on every getView call, so it is valid only during the binding of the current row.
	 */
	private ViewHolder holder;
	/**
	 * Loading dialog shown by getDataFromServer and closed by each handler case; a newer call
	 * replaces the reference.
	 */
	private Dialog dialog;
	/**
	 * The map of the row currently being bound; each row's listeners keep their own reference, so
	 * changing this field later does not affect clicks.
	 */
	private Map<String, Object> infomap;

	/**
	 * Read from the row's "billList"; billType is reset to "" for each row, so a row without bills
	 * never inherits the previous row's type.
	 */
	private List<Map<String, Object>> listBill;
	private String billType = "";
	private AdapterListenter adapterListener = null;

	/**
	 * Caches the row's child views and is stored as the view's tag, so a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		private LinearLayout llClick;
		private TextView tvStartWorkTime;
		private TextView tvStatus;
		private TextView tvContent;
		private LinearLayout rlButton;
		private Button btnApplyForRepair;//申请保修
		private Button btnComplainRporting;//投诉申报
		private Button btnLookForPricing; //估价单/定价单
		private TextView tvMessage;
	}

	/**
	 * Called only after a reply whose "errInfo" is "OK", with the full reply text, so the owner
	 * can reload the list.
	 */
	public interface AdapterListenter {
		public void refresh(String result);
	}


	public void setAdapterListener(AdapterListenter adapterListener) {
		this.adapterListener = adapterListener;
	}

	public LookForRepairListAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	//加载dialog
	private void getDataFromServer() {
		// Only shows the loading dialog and sends nothing; callers send their request right after,
		// and handler closes the dialog when the reply arrives.
		dialog = DialogHelper.getInstance().createLoadingDialog(context, "正在加载，请稍后...");
		dialog.show();
	}


	@Override
	public int getCount() {
		// A null list shows zero rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int posiiton, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is given; otherwise the holder is read
		// back from the tag, and views keep the visibility and text set for the row they showed
		// before.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lookfor_repair_list, null);
			holder.llClick = (LinearLayout) convertView.findViewById(R.id.llClick);
			holder.tvStartWorkTime = (TextView)convertView.findViewById(R.id.tvStartWorkTime);
			holder.tvStatus = (TextView)convertView.findViewById(R.id.tvStatus);
			holder.tvContent = (TextView)convertView.findViewById(R.id.tvContent);
			holder.rlButton = (LinearLayout) convertView.findViewById(R.id.rlButton);
			holder.btnApplyForRepair = (Button) convertView.findViewById(R.id.btnApplyForRepair);
			holder.btnComplainRporting = (Button) convertView.findViewById(R.id.btnComplainRporting);
			holder.btnLookForPricing = (Button) convertView.findViewById(R.id.btnLookForPricing);
			holder.tvMessage = (TextView) convertView.findViewById(com.taltarex.arenasdk.R.id.tvMessage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();			
		}
		
		infomap = list.get(posiiton);

		DateUtil dateUtil = new DateUtil();
		// "tsedit" is formatted by DateUtil and shown as the submit time.
		String submitTime = dateUtil.tranStringForDateTimeSeconds(infomap.get("tsedit").toString()); // 提交时间

		String status = infomap.get("repaireSubStatus").toString();
		String payWay = "";

		// Only the first bill counts; with no bill list or an empty one, billType and payWay both
		// stay "".
		listBill = (List<Map<String, Object>>) infomap.get("billList");
		billType = "";
		if (listBill != null && listBill.size() >0) {
			billType = listBill.get(0).get("billType").toString();
			payWay = listBill.get(0).get("payWay").toString();

		}

		// "0" shows the unread marker; any other value makes it INVISIBLE, which keeps its space
		// in the layout.
		String userRead = infomap.get("userReaded").toString();  //0 未读

		if ("0".equals(userRead)) {
			holder.tvMessage.setVisibility(View.VISIBLE);
		} else {
			holder.tvMessage.setVisibility(View.INVISIBLE);
		}

		String repairMemberID = infomap.get("repairemanID").toString();

		holder.tvStartWorkTime.setText(submitTime);
		holder.tvContent.setText(infomap.get("remark").toString());


		// Sets "待抢单" and hides the buttons, but the status branches below run afterwards and
		// override the label for any status they match, e.g. a blank repairman with status "11"
		// still shows "已取消".
		if (StringUtil.isBlank(repairMemberID)) {
			holder.rlButton.setVisibility(View.GONE);
			holder.tvStatus.setText( "待抢单");
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.darkOrange));
		}

		// The codes "1" to "11" each pick a label, a colour and a button set; a code not listed
		// here leaves the row as set above or as recycled.
		if ("11".equals(status)) {

			holder.rlButton.setVisibility(View.GONE);

			holder.tvStatus.setText("已取消");

			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.lightGray));

		}

		else if ("1".equals(status)) {

			// One button labelled "重新下单"; clicking it for status "1" opens the confirm dialog that
			// calls reOrder.
			holder.rlButton.setVisibility(View.VISIBLE);

			holder.btnApplyForRepair.setVisibility(View.GONE);

			holder.btnComplainRporting.setVisibility(View.GONE);

			holder.btnLookForPricing.setVisibility(View.VISIBLE);
			holder.btnLookForPricing.setText("重新下单");

			holder.tvStatus.setText("待上门");

			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.darkOrange));
		}
		else if ("3".equals(status) || "2".equals(status)){

			// Statuses "2" and "3" share setup; "3" shows the estimate button, while "2" hides the
			// whole button bar.
			holder.rlButton.setVisibility(View.VISIBLE);

			holder.btnApplyForRepair.setVisibility(View.GONE);

			holder.btnComplainRporting.setVisibility(View.GONE);

			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.darkOrange));

			if ("3".equals(status)) {
				holder.tvStatus.setText( "待确认估价");
				holder.btnLookForPricing.setVisibility(View.VISIBLE);
				holder.btnLookForPricing.setText("估价单");

			} else {
				holder.tvStatus.setText( "待估价");
				holder.rlButton.setVisibility(View.GONE);
			}
		}

		else if ("6".equals(status) || "5".equals(status)){

			// For "5" the button text follows the first bill: billType "2" gives "定价单", anything
			// else gives "估价单". The click handler makes the same test to pick VP and isNeed.
			holder.rlButton.setVisibility(View.VISIBLE);

			holder.btnApplyForRepair.setVisibility(View.GONE);

			holder.btnComplainRporting.setVisibility(View.GONE);

			holder.btnLookForPricing.setVisibility(View.VISIBLE);

			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.darkOrange));

			if ("6".equals(status)) {
				holder.tvStatus.setText( "待确认定价");

				holder.btnLookForPricing.setText("定价单");

			} else {
				holder.tvStatus.setText( "待定价");

				if ("2".equals(billType)) {
					holder.btnLookForPricing.setText("定价单");

				} else {
					holder.btnLookForPricing.setText("估价单");

				}

			}

		}
		else if ("4".equals(status)) {

			// Status "4" shows only the estimate button, and its click opens the estimate with VP
			// 0.
			holder.tvStatus.setText( "跟进中");
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.darkOrange));
			holder.rlButton.setVisibility(View.VISIBLE);

			holder.btnApplyForRepair.setVisibility(View.GONE);

			holder.btnComplainRporting.setVisibility(View.GONE);

			holder.btnLookForPricing.setVisibility(View.VISIBLE);

			holder.btnLookForPricing.setText("估价单");

		}

		else if ("9".equals(status) || "8".equals(status)){

			// For "8" and "9", warranty and complaint are shown and the pricing button is hidden;
			// its text is still set for when it becomes visible.
			holder.rlButton.setVisibility(View.VISIBLE);

			holder.btnApplyForRepair.setVisibility(View.VISIBLE);

			holder.btnComplainRporting.setVisibility(View.VISIBLE);

			holder.btnLookForPricing.setVisibility(View.GONE);

			holder.btnLookForPricing.setText("定价单");

			holder.btnApplyForRepair.setText("申请保修");

			holder.btnComplainRporting.setText("投诉申报");

			holder.btnApplyForRepair.setTextColor(context.getResources().getColor(R.color.darkOrange));

			holder.btnApplyForRepair.setBackgroundResource(R.drawable.shape_edit_orange);

			if ("9".equals(status)) {
				holder.tvStatus.setText( "待保修");
				holder.tvStatus.setTextColor(context.getResources().getColor(R.color.darkOrange));

			} else {

				holder.tvStatus.setText( "已验收");
				holder.tvStatus.setTextColor(context.getResources().getColor(R.color.darkOrange));

			}

		}
		else if ("10".equals(status)){

			// The "重新下单" check reads text left on a recycled view. payWay "0" hides the bar, "1"
			// shows warranty and complaint, and any other value keeps the bar visible with the
			// buttons as they were.
			holder.tvStatus.setText( "已结单");
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.lightGray));
			holder.btnApplyForRepair.setVisibility(View.GONE);
			if (holder.btnLookForPricing.getText().equals("重新下单")) {
				holder.btnLookForPricing.setVisibility(View.GONE);

			}
			holder.rlButton.setVisibility(View.VISIBLE);
			listBill = (List<Map<String, Object>>) list.get(posiiton).get("billList");

			if ("0".equals(payWay)) {
				holder.rlButton.setVisibility(View.GONE);

			}else if("1".equals(payWay)) {
				holder.btnApplyForRepair.setVisibility(View.VISIBLE);

				holder.btnComplainRporting.setVisibility(View.VISIBLE);

				holder.btnLookForPricing.setVisibility(View.GONE);

				holder.btnLookForPricing.setText("定价单");

				holder.btnComplainRporting.setText("投诉申报");

			}

		}
		else if ("7".equals(status)) {
			// Status "7" relabels the complaint button "恢复订单"; the listener maps that click to
			// cancelTheOrder.
			holder.tvStatus.setText( "待取消订单");
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.darkOrange));

			holder.rlButton.setVisibility(View.VISIBLE);

			holder.btnApplyForRepair.setText("待取消订单");

			holder.btnApplyForRepair.setVisibility(View.GONE);

			holder.btnComplainRporting.setVisibility(View.VISIBLE);

			holder.btnComplainRporting.setText("恢复订单");

			holder.btnLookForPricing.setVisibility(View.VISIBLE);

			listBill = (List<Map<String, Object>>) list.get(posiiton).get("billList");

			holder.btnLookForPricing.setText("估价单");

		}

		// A new listener per bind captures this row's map, so each button acts on the order it
		// shows.
		holder.llClick.setOnClickListener(new listener(infomap));
		holder.btnApplyForRepair.setOnClickListener(new listener(infomap));
		holder.btnComplainRporting.setOnClickListener(new listener(infomap));
		holder.btnLookForPricing.setOnClickListener(new listener(infomap));

		return convertView;
	}



	//再次下单
	private void isOrderDialog(final  String repairID) {
		// A local dialog that hides the loading-dialog field; only the right button sends the
		// reorder, after closing the dialog.
		final ConfirmDialog dialog = new ConfirmDialog(context, "温馨提示",  context.getResources().getString(R.string.order_again), "取消", "重新下单");
		dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			@Override
			public void doLeft() {
				dialog.dismiss();
			}

			@Override
			public void doRight() {
				dialog.dismiss();
				reOrder(repairID);
			}
		});
		dialog.show();
	}

	private void isOrderDialog1(final  String repairID) {
		// Same outcome as isOrderDialog, using a platform AlertDialog with the message string
		// resource.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);  //先得到构造器
		builder.setMessage(R.string.order_again);
		builder.setPositiveButton("重新下单", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				reOrder(repairID);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.create().show();
	}


	private void saveFile(Map map) {
		// Appends the map to a file named after the registered phone plus ".txt", through
		// FileHelper with MODE_APPEND.
		String username = UserSp.getRegPhone();
		FileHelper file = new FileHelper(context, username + ".txt");
		file.saveFile(map, Context.MODE_APPEND);
	}

	private void sendComplaintDeclaration(String repairID) {

		// The body holds only the order ID; the root map carries body, path and the "wat" code 1,
		// which is the code handler's first case parses.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("invcRepaireID", repairID);

		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "/taltarex_repair_api/app/repair/service/repaire/edit/afterRepaire");
		rootMap.put("wat", 1);

		new JSONRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);

	}


	private void cancelTheOrder(String repairID) {

		// Same envelope with the revokeCancel path and wat 3; handler's case 3 shows "撤销成功" or
		// "撤销失败".
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("invcRepaireID", repairID);

		Map<String, Object> rootMap = new HashMap<String, Object>();
		rootMap.put("map", map);
		rootMap.put("url", "/taltarex_repair_api/app/repair/service/invcRepaire/revokeCancel/");
		rootMap.put("wat", 3);

		new JSONRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);

	}

	private void reOrder(String repairID) {

		// Sent through the JSONRequest singleton with code 4; no loading dialog is shown first, so
		// case 4 closes whatever the dialog field still holds.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("invcRepaireID", repairID);
		JSONRequest.getInstance().sendRequest(JSONRequest.PUT, "/taltarex_repair_api/app/repaire/service/invoiceRepaire/reBuild",
				map, handler, 4, HttpUtil.ACTION_JSON);
	}


	/**
	 * Created on the thread that builds the adapter, so each case can touch views and show toasts.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Shared by the warranty request: the reply is parsed as JSON and only errInfo
				// "OK" counts as success.
				case 1:
					DialogHelper.closeDialog(dialog);
					String resultString = msg.obj.toString();
					Map<String, Object> map = JSONHelper.jsonToMap(resultString);

					if (map.get("errInfo").toString().equals("OK")) {
						//申请成功，请耐心等待
						ToastHelper.getInstance()._toast("申请成功，请耐心等待");
						if (adapterListener != null) {
							adapterListener.refresh(msg.obj.toString());
						}

					} else {
						ToastHelper.getInstance()._toast("申请失败");
					}
					break;

				// Shows the text carried in msg.obj as a toast.
				case 500:
					DialogHelper.closeDialog(dialog);
					ToastHelper.getInstance()._toast(msg.obj.toString());

					break;

				case 3:
					DialogHelper.closeDialog(dialog);

					Map<String, Object> reMessageMap = JSONHelper.jsonToMap(msg.obj.toString());

					if (reMessageMap.get("errInfo").toString().equals("OK")) {
						ToastHelper.getInstance()._toast("撤销成功");
						if (adapterListener != null) {
							adapterListener.refresh(msg.obj.toString());
						}

					} else {
						ToastHelper.getInstance()._toast("撤销失败");
					}
					break;

				// Closes the loading dialog and sends the user to the login screen.
				case 1011:
					DialogHelper.closeDialog(dialog);
					CommonJumper.jumpToLogin(context);
					break;

				case 4:
					DialogHelper.closeDialog(dialog);
					String resultOrder = msg.obj.toString();
					Map<String, Object> reOrderMap = JSONHelper.jsonToMap(resultOrder);

					if (reOrderMap.get("errInfo").toString().equals("OK")) {
						ToastHelper.getInstance()._toast("下单成功");
						if (adapterListener != null) {
							adapterListener.refresh(msg.obj.toString());
						}

					} else {
						ToastHelper.getInstance()._toast("下单失败");
					}
					break;

			}

		}
	};


	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: the items passed in must be Map<String, Object>, or getView fails when
		// it reads them.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

	class listener implements View.OnClickListener {
		/**
		 * The row's map at bind time; every click reads status and IDs from it, not from the
		 * adapter's list.
		 */
		private Map<String, Object> map = null;

		public listener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			// Read for every click, so each row map needs both keys even for row taps.
			String stat = map.get("repaireSubStatus").toString();
			String invcRepaireID = map.get("invcRepaireID").toString();
			Intent intent = new Intent();

			switch (v.getId()) {

				case R.id.llClick:
					// Only a row tap checks the network; with no connection it shows a toast and
					// opens nothing.
					if (!NetworkUtil.isConnectedNet(context)) {
						Toast.makeText(context,
								context
										.getResources()
										.getString(com.brinozo.android.R.string.net_disconnected),
								Toast.LENGTH_SHORT).show();
						return;
					}

					String repairMemberID = map.get("repairemanID").toString();

					String invoiceID =  map.get("repaireID").toString();

					// With no repairman the grab page opens with "repaireID" as "followID" and the
					// activity is registered with ExitApplication; otherwise the whole map goes to
					// the detail page as the "detail" Serializable.
					if (StringUtil.isBlank(repairMemberID)) {
						ExitApplication.getInstance().addPaidActivity((Activity)context);
						Intent intent1 = new Intent();
						intent1.putExtra("followID", invoiceID);
						intent1.setClass(context, GrapSingle2Activity.class);
						context.startActivity(intent1);

					} else {
						intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("detail", (Serializable) map);
						intent.setClass(context, LookForRepairDetailActivity.class);
						intent.putExtras(bundle);
						context.startActivity(intent);
					}

					break;

				case R.id.ibCall:
					// Dials the number stored under "linkmanTel".
					String phone = map.get("linkmanTel").toString();
					PhoneCallUtil.getInstances().PhoneCall(context, phone);
					break;

				case R.id.btnComplainRporting:

					// "8", "9" and "10" open the complaint form with both IDs; "7" shows the
					// loading dialog and sends the revokeCancel request. Other statuses do
					// nothing.
					if ("8".equals(stat) || "9".equals(stat) || "10".equals(stat)) {

						Intent intentCD = new Intent();
						intentCD.putExtra("repairID", map.get("invcRepaireID").toString());
						intentCD.putExtra("invcID", map.get("invcID").toString());
						intentCD.setClass(context, ComplaintDeclarationActivity.class);
						context.startActivity(intentCD);
						//重新申报
					} else if ("7".equals(stat)){

						String invcID = map.get("invcRepaireID").toString();
						//恢复订单
						getDataFromServer();
						cancelTheOrder(invcID);


					}

					break;

				case R.id.btnApplyForRepair:
					// Shows the loading dialog before sending, so handler case 1 has a dialog to
					// close.
					getDataFromServer();
					sendComplaintDeclaration(map.get("invcRepaireID").toString());

					break;

				case R.id.btnLookForPricing:

					// Added before the status test and used only by the branches that start
					// PricingAndValuationActivity.
					intent.putExtra("invcRepaireID", invcRepaireID);
					intent.putExtra("invcID", map.get("invcID").toString());
					if ("1".equals(stat)) {
						//确认再次下单
						isOrderDialog(invcRepaireID);


					} else if ("3".equals(stat) || "4".equals(stat) || "5".equals(stat)){
						//确认估价单
						List<Map<String, Object>> bills = (List<Map<String, Object>>) map.get("billList");
						// Example: status "5" with first bill type "2" sends VP 1 and isNeed 1,
						// the pricing sheet; status "3", "4", or "5" with any other type sends 0
						// and 0.
						if ("5".equals(stat) && bills != null && bills.size() > 0
								&& "2".equals(bills.get(0).get("billType").toString())) {
							intent.putExtra("VP", 1);
							intent.putExtra("isNeed", 1);

						} else {
							intent.putExtra("VP", 0);
							intent.putExtra("isNeed", 0);
						}
						intent.setClass(context, PricingAndValuationActivity.class);
						context.startActivity(intent);

					} else if ("2".equals(stat)) {
						// Status "2" has no bill to show yet, so the click is ignored.
						return;
					} else if ("6".equals(stat) || "8".equals(stat) || "9".equals(stat) || "10".equals(stat)) {
						//定价单
						intent.putExtra("VP", 1);
						intent.putExtra("isNeed", 1);

						intent.setClass(context, PricingAndValuationActivity.class);
						context.startActivity(intent);

					} else if ("7".equals(stat) || "11".equals(stat)){
						//估价单
						intent.putExtra("VP", 0);
						intent.putExtra("isNeed", 0);

						intent.setClass(context, PricingAndValuationActivity.class);
						context.startActivity(intent);

					} else {
						return;
					}

					break;

			}
		}
	}


}

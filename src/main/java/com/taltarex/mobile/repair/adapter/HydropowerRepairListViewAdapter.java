/*
 * Fills a list with repair requests, each given as a Map with regdate, repairType and status keys.
 * getView reuses row views through a ViewHolder kept in the row's tag and attaches a fresh
 * listener that holds that row's map. Tapping the call button appends the company name, phone and
 * current time to a file named after the login, then dials. Tapping the row opens the detail
 * screen with the row's map under "detail", but only when the network is connected. setList
 * replaces the backing list before a refresh.
 */
package com.taltarex.mobile.repair.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.android.util.TimeUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.repair.activity.HydropowerRepairDetialActivity;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.FileHelper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * T is only used by setList, which casts its argument to a list of maps, so every element must be
 * a Map<String, Object>.
 */
public class HydropowerRepairListViewAdapter<T> extends FatherAdapter<T> {
	/*
	 * 构造
	 */
	public HydropowerRepairListViewAdapter(Context context,
			List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}
	/*
	 * 列表长度
	 */
	@Override
	public int getCount() {
		return this.list.size();
	}
	/*
	 * 每个节点
	 */
	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}
	/*
	 * 节点ID
	 */
	@Override
	public long getItemId(int position) {
		// A row's id is just its position, so ids are not stable when the list changes.
		return position;
	}
	/*
	 * 列表布局
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its views
		// are found once and stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_lv_hydropower_repair, null);
			holder.tvRepairTime = (TextView) convertView
					.findViewById(R.id.tv_repiar_time);
			holder.tvRepairType = (TextView) convertView
					.findViewById(R.id.tv_repiar_type);
			holder.tvBillStatus = (TextView) convertView
					.findViewById(R.id.tv_bill_status);
			holder.ibCall = (ImageButton) convertView
					.findViewById(R.id.ib_call);
			holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rlItem);
			holder.ivBillStatus = (ImageView) convertView.findViewById(R.id.ivBillStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Rows are recycled, so every field below must be set again for each position.
		Map<String, Object> infomap = this.list.get(position);
		//将时间戳转换为日期型，并显示
		DateUtil dateUtil = new DateUtil();
		String time = infomap.get("regdate").toString();
		String repairTime = dateUtil.tranStringForDate(time);
		holder.tvRepairTime.setText(repairTime);
		
		//得到报修项目类型
		String repairType = infomap.get("repairType").toString();
		if(repairType.equals("1")){
			holder.tvRepairType.setText(this.context.getResources().getString(R.string.public_facilities));
		}else if(repairType.equals("2")){
			holder.tvRepairType.setText(this.context.getResources().getString(R.string.electrical_problems));
		}else if(repairType.equals("3")){
			holder.tvRepairType.setText(this.context.getResources().getString(R.string.pipeline_problems));
		}else if(repairType.equals("4")){
			holder.tvRepairType.setText(this.context.getResources().getString(R.string.circuit_problems));
		}
		//得到报修状态
		String repairStatus = infomap.get("status").toString();
		// Both known statuses set the button visibility and the status image, so a recycled row
		// does not keep the previous row's state; other status values leave it as it was.
		if(repairStatus.equals("0")){
			holder.tvBillStatus.setText(this.context.getResources().getString(R.string.no_finish));
			holder.ibCall.setVisibility(View.VISIBLE);
			holder.ivBillStatus.setBackgroundResource(R.drawable.danjuzhuangtai_wwc);
		}else if(repairStatus.equals("1")){
			holder.tvBillStatus.setText(this.context.getResources().getString(R.string.have_finish));
			holder.ibCall.setVisibility(View.INVISIBLE);
			holder.ivBillStatus.setBackgroundResource(R.drawable.danjuzhuangtai_ywc);
		}
		
		// A new listener is made on each bind, so clicks always use the map of the row now shown,
		// not the one the view first held.
		holder.ibCall.setOnClickListener(new listener(infomap));
		holder.rlItem.setOnClickListener(new listener(infomap));
		return convertView;
	}
	/*
	 * 需要刷新的列表，修改保存在LIST中的内容
	 */
	@SuppressWarnings("unchecked")
	@Override
	public BaseAdapter setList(List<T> list) {
		// The list is stored as given, not copied, so later changes to it show up on the next
		// notify.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

	class ViewHolder {
		private TextView tvRepairTime, tvRepairType, tvBillStatus;
		private ImageButton ibCall;
		private RelativeLayout rlItem;
		private ImageView ivBillStatus;
	}

	/**
	 * Serves both the call button and the whole row, and tells them apart by view id.
	 */
	class listener implements View.OnClickListener {
		public listener(Map<String, Object> map) {
			this.clickmap = map;
		}

		private Map<String, Object> clickmap = null;

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.ib_call:
				String phone = getUserInfo.getComInfo().get("perPhone")
						.toString();
				String name = getUserInfo.getComName();
				// The current device time, in milliseconds, is formatted for the log entry.
				String time = TimeUtil.timeStampToDate(String.valueOf(System
						.currentTimeMillis()));//终端当前时间
				// LinkedHashMap keeps the name, phone, time order when the entry is written to the
				// file.
				Map<String, String> map = new LinkedHashMap<String, String>();
				map.put("name", name);
				map.put("phone", phone);
				map.put("time", time);
				// The entry is written before dialing, so a call attempt is logged even if the
				// dialer does not start.
				saveFile(map);
				GetUserInfo.getInstance().getUserType().get("loginID").toString();
				PhoneCallUtil.PhoneCall(context, phone);
				break;
			case R.id.rlItem:
				//判断网络是否连接
				if (!NetworkUtil.isConnectedNet(context)) {
					Toast.makeText(
							context,
							context.getResources().getString(R.string.net_disconnected),
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// 报修详情
					bundle.putSerializable("detail",
							(Serializable) this.clickmap);
					intent.setClass(context,
							HydropowerRepairDetialActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}

	private void saveFile(Map map) {
		// The file is "<loginName>.txt", and MODE_APPEND adds each new entry after the earlier
		// ones instead of overwriting them.
		filename = getUserInfo.getUserType().get("loginName").toString();
		new FileHelper(context, filename + ".txt").saveFile(map,
				Context.MODE_APPEND);
	}

	/*
	 * 获取用户信息
	 */
	private GetUserInfo getUserInfo = GetUserInfo.getInstance();// 用户信息
	/*
	 * 变量设置
	 */
	private List<Map<String, Object>> list;
	private Context context;
	/*
	 * 保存日志信息的文件名
	 */
	private String filename;
}

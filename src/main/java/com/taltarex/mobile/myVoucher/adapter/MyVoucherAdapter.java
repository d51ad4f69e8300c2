/*
 * Binds coupon rows, each a map of server fields, to list item views. getView inflates
 * item_lv_myvoucher only when no recycled view is given and caches its children in a ViewHolder
 * stored as the view's tag. It then fills them from the row's map, greying out coupons whose
 * status is not "0". setList swaps the list that getCount, getItem and getView read.
 */
package com.taltarex.mobile.myVoucher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.util.DateUtil;

import java.util.List;
import java.util.Map;

/**
 * 我的优惠券列表适配器
 */
@SuppressWarnings("hiding")
public class MyVoucherAdapter<T> extends FatherAdapter<T> {

	private Context context;
	/**
	 * Every row must hold startTime, endTime, status, couponValue, couponName and limitValue,
	 * because getView calls toString on each.
	 */
	private List<Map<String, Object>> list;
	/**
	 * Map of the row currently being bound, overwritten on each getView call.
	 */
	private Map<String, Object> infomap;

	/**
	 * 构造函数
	 * @param context
	 * @param list
	 */
	public MyVoucherAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int posiiton, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled view, a new item is inflated and its children cached in a holder set as
		// the tag; otherwise the tag's holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_myvoucher, null);
			holder.tvPhoto = (TextView) convertView.findViewById(R.id.tvPhoto);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
			holder.tvChildTitle = (TextView)convertView.findViewById(R.id.tvChildTitle);
			holder.tvTime = (TextView)convertView.findViewById(R.id.tvActiveTime);
			holder.rlBill = (RelativeLayout)convertView.findViewById(R.id.rlBill);
			holder.llNoBill = (LinearLayout)convertView.findViewById(R.id.llNoBill);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		infomap = list.get(posiiton);

		DateUtil dateUtil = new DateUtil();
		// 有效时间
		String startTime = dateUtil.tranStringForDateOnly(infomap.get("startTime").toString());
		String endTime = dateUtil.tranStringForDateOnly(infomap.get("endTime").toString());
		// 状态为 0 时正常显示，否则置灰
		String status = infomap.get("status").toString();
		// Only status "0" gets the normal background and dark title; any other value, such as "1",
		// is shown grey.
		if("0".equals(status)){
			holder.tvPhoto.setBackgroundResource(R.drawable.voucher_backgroud);
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.DarkGray));
		}else{
			holder.tvPhoto.setBackgroundResource(R.drawable.voucher_backgroud_gray);
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightGray));
		}
		// For example, couponValue 10 and limitValue 100 show "¥10" and "满100元抵用".
		holder.tvPhoto.setText("¥"+infomap.get("couponValue").toString());
		holder.tvTitle.setText(infomap.get("couponName").toString());
		holder.tvChildTitle.setText("满" + infomap.get("limitValue").toString() + "元抵用");
		holder.tvTime.setText(startTime + "至" + endTime + "有效");
		return convertView;
	}
	/**
	 * 设置数据源
	 * @param list
	 */
	@Override
	public BaseAdapter setList(List<T> list) {
		// Keeps the caller's list reference itself, so later changes to that list show after
		// notifyDataSetChanged; T must be a Map<String, Object> for the cast to hold.
		this.list = (List<Map<String, Object>>) list;
		return this ;
	}
	class ViewHolder{

		/** 标题*/
		private TextView tvTitle;
		/** 副标题*/
		private TextView tvChildTitle;
		/** 有效时间段*/
		private TextView tvTime;
		/** 优惠券标识*/
		private TextView tvPhoto;
		/** 账单*/
		private RelativeLayout rlBill;
		/** 无账单*/
		private LinearLayout llNoBill;
		
	}
}

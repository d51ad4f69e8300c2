/*
 * Lists unpaid totals per year, one row per map, and opens the monthly detail for a tapped year.
 * Each map supplies "year", "ytotal", "yearSelectedInfo" and "yearStatus"; a tap passes the map,
 * its position and whether that year may be operated on to PropertyJumper.
 */
package com.taltarex.mobile.property.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.PropertyJumper;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.taltarex.mobile.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 按年份的帐单欠费明细
 */
public class PropertyBillFeeDetailAdapter<T> extends FatherAdapter<T> {

	private Context mContext;
	private List<Map<String, Object>> mList;

	public PropertyBillFeeDetailAdapter(Context context, List<Map<String, Object>> list) {
		super();
		mContext = context;
		mList = list;
	}

	@Override
	public BaseAdapter setList(List<T> data) {
		// Replaces the backing list by reference through an unchecked cast, so callers must pass
		// maps of String to Object.
		mList = (List<Map<String, Object>>) data;
		return this;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_property_bill_detail, null);
			holder = new ViewHolder(convertView);
			// The holder is stored under the tvCostName id as tag key, and getTag below must use
			// the same key to find it.
			convertView.setTag(R.id.tvCostName, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.tvCostName);
		}

		Map<String, Object> map = mList.get(position);
		// Values are joined as objects, so a missing key shows the text "null" in the row.
		holder.tvCostName.setText(map.get("year") + "年欠费");
		holder.tvCostContent.setText(MoneyUtil.handleMoney(map.get("ytotal")+"") + "元");

		// The position is rewritten on every bind because recycled rows move between positions;
		// the shared listener reads it back on click.
		holder.rlItem.setTag(R.id.tvCostContent, position);
		holder.rlItem.setOnClickListener(mListener);
		holder.tvSelectedMonth.setText(String.valueOf(map.get("yearSelectedInfo")));

		return convertView;
	}

	// 只有一年时可操作；否则需前一年yearStatus为1且后一年yearStatus为2，首尾两年只看有的一侧
	private boolean canOperate(int position) {
		boolean canOperate = false;
		// Example: for three years with statuses "1", "x", "2", position 1 sees previous "1" and
		// next "2" and returns true; position 0 returns true only when the next status is "2".
		// Statuses go through String.valueOf, so Integer values compare the same as strings.
		if (mList.size() <= 1) {
			return true;
		}

		if (position == 0) {
			String nextYearStatus = String.valueOf(mList.get(position + 1).get("yearStatus"));
			if ("2".equals(nextYearStatus)) {
				return true;
			}
		} else if (position == mList.size() - 1) {
			String previousYearStatus = String.valueOf(mList.get(position - 1).get("yearStatus"));
			if ("1".equals(previousYearStatus)) {
				return true;
			}
		} else {
			String nextYearStatus = String.valueOf(mList.get(position + 1).get("yearStatus"));
			String previousYearStatus = String.valueOf(mList.get(position - 1).get("yearStatus"));
			String currentYear = String.valueOf(mList.get(1).get("yearStatus"));
			if ("2".equals(nextYearStatus) && "1".equals(previousYearStatus)) {
				return true;
			}
		}
		return canOperate;

	}

	/**
	 * @param data
	 * @param canOperate 是否可以点击
	 * @des 整年的欠费 跳到按月的费用
	 */
	private void jumpToMonthDetail(Map<String, Object> data, boolean canOperate, int position) {
		// The context must be an Activity and the row map a HashMap, since both are cast here.
		PropertyJumper.jumpToMonthDetail((Activity) mContext, (HashMap<String, Object>) data, canOperate, position);
	}

	//点击监听事件
	private View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rlItem:
					// Reads back the position stored by getView to pick the tapped row's map.
					int viewPosition = (int) v.getTag(R.id.tvCostContent);
					jumpToMonthDetail(mList.get(viewPosition), canOperate(viewPosition), viewPosition);
					break;
				default:
					break;
			}
		}
	};

	static class ViewHolder {
		@Bind(R.id.tvCostName)
		TextView tvCostName;
		@Bind(R.id.tvCostContent)
		TextView tvCostContent;
		@Bind(R.id.rlItem)
		LinearLayout rlItem;
		@Bind(R.id.tvSelectedMonth)
		TextView tvSelectedMonth;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}

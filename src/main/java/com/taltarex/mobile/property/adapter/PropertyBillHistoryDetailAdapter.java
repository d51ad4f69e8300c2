/*
 * Shows a read-only list of past bill items. Each row gives the fee type name, the amount run
 * through MoneyUtil.handleMoney with 元 appended, and a month range, all read from the map at that
 * position.
 */
package com.taltarex.mobile.property.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

public class PropertyBillHistoryDetailAdapter<T> extends FatherAdapter<T>{

	private Context mContext;
	private List<Map<String, Object>> mList;
	
	public PropertyBillHistoryDetailAdapter(Context mContext, List<Map<String, Object>> list) {
		this.mContext = mContext;
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		return mList == null? 0: mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public BaseAdapter setList(List<T> list) {
		// Replaces the rows through an unchecked cast and returns this, so calls can be chained.
		// The elements must be maps, or getView fails with a ClassCastException.
		this.mList = (List<Map<String, Object>>)list;
		return this;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_property_history_detail, null);
			viewHolder = new ViewHolder(convertView);
			// The holder is stored under the R.id.tvMoney key rather than the plain tag, so the
			// read below must use the same key.
			convertView.setTag(R.id.tvMoney, viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.tvMoney);
		}
		
		Map<String, Object> map = mList.get(position);
		// String.valueOf turns a missing key into the text "null", which is then shown as is.
		String costName = String.valueOf(map.get("feeTypeName"));// 费用名称
		String costValue = String.valueOf(map.get("amount"));// 费用值
        costValue = MoneyUtil.handleMoney(costValue); 
        costValue += "元";
        String range = String.valueOf(map.get("range"));// 月份（范围）
		viewHolder.tvCostName.setText(costName);
		viewHolder.tvCostValue.setText(costValue);
        viewHolder.tvRange.setText(range);
		
		return convertView;
	}
	
	
	// class ViewHolder
	static class ViewHolder {
		@Bind(R.id.tvCostName) TextView tvCostName;
		@Bind(R.id.tvCostValue) TextView tvCostValue;
		@Bind(R.id.tvRange) TextView tvRange;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}

/*
 * Shows coupon rows, each with its value, name, minimum spend and validity period, and a check
 * mark taken from a shared map of coupon ID to Boolean. Tapping a row flips that coupon's entry
 * and rebinds the list. It then returns the coupon's value, ID, position and the whole map as the
 * activity result, and closes the activity, so the context must be an OrderVoucherActivity.
 * setList loads new rows, resets their entries to false and then marks the coupon ID given to the
 * constructor.
 */
package com.taltarex.mobile.confirmOrder.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.confirmOrder.OrderVoucherActivity;
import com.taltarex.mobile.util.DateUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class OrderVoucherAdapter<T> extends FatherAdapter<T> {

	private Context context;
	// Each row is a map that needs the keys couponID, couponValue, couponName, limitValue,
	// startTime and endTime.
	private List<Map<String, Object>> list;
	// Checked state per coupon ID, looked up with the row's couponID in getView and in the click
	// handler.
	private Map<String, Boolean> mCheckBoxState;
	// Kept as a field, so each getView call overwrites it with the holder of the row being bound.
	private ViewHolder holder;
	private boolean isSelect; //当前是否选中
	// setList uses this coupon ID to decide which entry starts out true.
	private String selectedCouponID = "";

	@SuppressLint("UseSparseArrays")
	public OrderVoucherAdapter(Context context, List<Map<String, Object>> list,String selectedCouponID,Map<String, Boolean> mCheckBoxState) {
		this.context = context;
		this.list = list;
		this.selectedCouponID = selectedCouponID;
		// A null map is replaced by an empty HashMap, so later get and put calls have a map to
		// work on.
		this.mCheckBoxState = mCheckBoxState == null ? new HashMap<String, Boolean>():mCheckBoxState;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			// A new row is inflated only when there is no recycled view; recycled rows reuse the
			// holder stored as their tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_order_voucher, null);
			holder.tvPhoto = (TextView) convertView.findViewById(R.id.tvPhoto);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvChildTitle = (TextView) convertView.findViewById(R.id.tvChildTitle);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvActiveTime);
			holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
			holder.rlClick = (RelativeLayout) convertView.findViewById(R.id.rlClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> map = list.get(position);

		DateUtil dateUtil=new DateUtil();
		// Both dates go through DateUtil.tranStringForDate before they are joined into the
		// validity text.
		String startTime =dateUtil.tranStringForDate(map.get("startTime").toString());
		String endTime =dateUtil.tranStringForDate(map.get("endTime").toString());

		holder.tvPhoto.setText("¥" + map.get("couponValue").toString());
		holder.tvTitle.setText(map.get("couponName").toString());
		// A limitValue of 100 renders as 满100元抵用.
		holder.tvChildTitle.setText("满" + map.get("limitValue").toString() + "元抵用");
		holder.tvTime.setText(startTime + "至" + endTime + "有效");

		//获得状态
		boolean checked = (boolean) mCheckBoxState.get(map.get("couponID"));

		// The listener reads the list and the map when the row is clicked, not when it is bound,
		// so it sees the state at that moment.
		holder.rlClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//判断条目当前状态
				if (mCheckBoxState.get(list.get(position).get("couponID"))) {
					isSelect = false;
				} else {
					isSelect = true;
				}
				// Flips the entry: true becomes false and hides the check mark, false becomes true
				// and shows it.
				if (mCheckBoxState.get(list.get(position).get("couponID"))) {
					mCheckBoxState.put(list.get(position).get("couponID").toString(), false);
					holder.ivCheck.setVisibility(View.GONE);
				} else {
					mCheckBoxState.put(list.get(position).get("couponID").toString(), true);
					holder.ivCheck.setVisibility(View.VISIBLE);
				}
				// Rebinds the visible rows so every check mark follows the updated map.
				notifyDataSetChanged();

				Intent intent = new Intent();
				// The whole state map is sent back serialized, together with the value, the ID and the
				// position.
				if (list.size() > 0) {
					intent.putExtra("voucher", list.get(position).get("couponValue").toString());
					intent.putExtra("couponID", list.get(position).get("couponID").toString());
					intent.putExtra("position", position);
					// The map is put in the intent as a Serializable, so the runtime map type must
					// implement it, as HashMap does.
					intent.putExtra("map", (Serializable)mCheckBoxState);
					((OrderVoucherActivity)context).setResult(Activity.RESULT_OK, intent);
					((OrderVoucherActivity)context).finish();
				}
			}
		});
		// The visibility comes from the state read before the listener was set, so a recycled row
		// never keeps the previous row's check mark.
		if (checked) {
			holder.ivCheck.setVisibility(View.VISIBLE);
			holder.ivCheck.setBackgroundResource(R.drawable.check);
		} else {
			holder.ivCheck.setVisibility(View.GONE);
		}
		return convertView;
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: every element must be a Map with a couponID entry.
		this.list = (List<Map<String, Object>>) list;

		if (mCheckBoxState != null) {
		// Sets every couponID in the new list to false. Entries for IDs that are not in the list
		// stay as they were.
		for (int i = 0; i < list.size(); i++) {
			mCheckBoxState.put(((Map) list.get(i)).get("couponID").toString(), false);
		}
		}

		// Because of the reset above, a match for selectedCouponID always ends up true: with IDs A
		// and B and selectedCouponID "B", A is false and B is true. With no match, nothing changes.
		if(mCheckBoxState.get(selectedCouponID)!=null) {
			if (mCheckBoxState.get(selectedCouponID)) {
                mCheckBoxState.put(selectedCouponID, false);
            } else {
                mCheckBoxState.put(selectedCouponID, true);
            }
		}

		// Returns the adapter itself so calls can be chained.
		return this;
	}

	// Caches the row's views so recycled rows skip findViewById.
	class ViewHolder {
		private TextView tvPhoto;
		private TextView tvTitle;
		private TextView tvChildTitle;
		private TextView tvTime;
		private ImageView ivCheck;  //打勾图片
		private RelativeLayout rlClick;

	}

}

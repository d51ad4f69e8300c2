/*
 * Lists parking cards, showing each card's plate and either its expiry date or a pending-payment
 * state. Tapping the plate opens the card detail screen and tapping the payment view opens the fee
 * screen; each screen gets a new map built from the row's data. A long press on the plate hands
 * the row's position and map to the OnLongClickListenerInterface supplied in the constructor,
 * which carries out the delete. setList replaces the backing list that every other method reads.
 */
package com.taltarex.mobile.parkingcard.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.parkingcard.activity.ParkingCardDetailActivity;
import com.taltarex.mobile.parkingcard.activity.ParkingCardFeeActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HaveCardListAdapter<T> extends FatherAdapter<T> {
	private Context context = null;
	private List<Map<String, Object>> list = null;

	private OnLongClickListenerInterface onLongClickListenerInterface;
	public HaveCardListAdapter(Context context,
			List<Map<String, Object>> list,OnLongClickListenerInterface onLongClickListenerInterface) {
		this.context = context;
		this.list = list;
		this.onLongClickListenerInterface=onLongClickListenerInterface;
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
	public BaseAdapter setList(List<T> list) {
		// Unchecked cast: list elements must be maps of String to Object.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lv_add_parking_card,
					null);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tvTime);
			holder.tvPayment=(TextView) convertView.findViewById(R.id.tvPayment);
			holder.tvCarNumber=(TextView) convertView.findViewById(R.id.tvCarNumber);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> map = this.list.get(position);
		
		// String.valueOf turns a missing value into the text "null" rather than throwing.
		String endDay = String.valueOf(map.get("expiration_time"));
		int status = 0;
		// A missing or empty status counts as 0. "expiration", by contrast, is parsed with no
		// check and must hold an integer.
		if(map.get("status")!=null&&!"".equals(""+map.get("status"))){
			status = Integer.parseInt(""+map.get("status"));
		}
		int expration = Integer.parseInt(""+map.get("expiration"));
		// A card shows as valid only when status is 1 and expiration is 0. For example, status 1
		// with expiration 1 falls to the else branch: "待缴费" in grey with a grey plate.
		if(status == 1 && expration== 0){
        	holder.tvTime.setText("有效期至" + endDay);
        	holder.tvTime.setTextColor(context.getResources().getColor(R.color.DarkGray));
        	holder.tvCarNumber.setBackgroundColor(context.getResources().getColor(R.color.BtnOrange));
        }else{
        	holder.tvTime.setText("待缴费");
        	holder.tvTime.setTextColor(context.getResources().getColor(R.color.lightGray));
        	holder.tvCarNumber.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
        }
        holder.tvCarNumber.setText(map.get("num_plate").toString());

		// New listeners are attached on every bind so that a recycled row acts on its current map
		// and position.
		holder.tvCarNumber.setOnClickListener(new Listener(map,holder));
		holder.tvPayment.setOnClickListener(new Listener(map,holder));
		holder.tvCarNumber.setOnLongClickListener(new LongListener(position,map));

		return convertView;
	}

	class ViewHolder {
		private TextView tvTime;
		private TextView tvPayment;
		private TextView tvCarNumber;
	}

	public class Listener implements View.OnClickListener {
		Map<String, Object> maps = new HashMap<String, Object>();
		ViewHolder holder;

		public Listener(Map<String, Object> maps,ViewHolder holder) {
			this.maps = maps;
			this.holder=holder;
		}

		@Override
		public void onClick(View view) {
			Bundle bundle=new Bundle();
			switch (view.getId()) {
			case R.id.tvCarNumber:

				// Renames the row's keys for the detail screen. expiration_time is taken from the
				// displayed text, so it carries either "有效期至" plus the date or "待缴费", not the raw
				// date.
				Map<String, Object> map1=new HashMap<String, Object>();
				map1.put("cardsID", maps.get("id").toString());
				map1.put("parkID", maps.get("pl_ter_id").toString());
				map1.put("number", maps.get("number").toString());
				map1.put("carNumber", maps.get("num_plate").toString());
				map1.put("parkingType", maps.get("parkingName").toString());
				map1.put("expiration_time", holder.tvTime.getText().toString());

				IntentHelper.getInstances().bundleWithExtra(context, ParkingCardDetailActivity.class, bundle, (Serializable)map1);


				break;
			case R.id.tvPayment:
				// The fee screen gets only the plate, parking type, lot id and card id.
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("carNumber", maps.get("num_plate").toString());
				map.put("parkingType", maps.get("parkingName").toString());
				map.put("parkID", maps.get("pl_ter_id").toString());
				map.put("cardsID", maps.get("id").toString());

				IntentHelper.getInstances().bundleWithExtra(context, ParkingCardFeeActivity.class, bundle, (Serializable)map);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Keeps the position from the bind when the row was shown, so the delete callback gets the
	 * index that was current then.
	 */
	public class LongListener implements View.OnLongClickListener {
		private int position;
		private Map<String, Object> map;


		public LongListener(int position, Map<String, Object> map) {
			this.position=position;
			this.map=map;
		}
		@Override
		public boolean onLongClick(View view) {
			switch (view.getId()) {
				case R.id.tvCarNumber:
					onLongClickListenerInterface.delete(position,map);

					break;
			}
			// Returning true consumes the event, so the tap handler on tvCarNumber does not
			// run when the press is released.
			return true;
		}

	}

	//定义接口
	public interface OnLongClickListenerInterface{
		/**
		 * Implemented by the owner of the list, which receives the long-pressed row's index and
		 * map.
		 */
		void delete(int position, Map<String, Object> map);
	}
	
}

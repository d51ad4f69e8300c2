/*
 * Shows one row per map in a selection list and, on a tap, returns the tapped row's map to the
 * calling screen and closes it. The mode in active is fixed by the constructor and drives both
 * steps: getView uses it to pick which map key to display, and Listener uses it to pick the result
 * code. The Context must be an Activity, because the tap handler casts it to set the result and
 * finish. setList swaps the backing list that getCount, getItem and getView all read.
 */
package com.taltarex.mobile.parkingcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.parkingcard.activity.ApplyForParkingCardBeginActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityAdapter<T> extends FatherAdapter<T> {
	private Context context = null;
	private List<Map<String, Object>> list = null;
	/**1为选择小区，2为选择楼宇，3为选择车位，4为选择房屋*/
	private int active;

	public CommunityAdapter(Context context,
			List<Map<String, Object>> list,int active) {
		this.context = context;
		this.list = list;
		this.active=active;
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
		// Unchecked cast: callers must pass maps of String to Object, or reading an element in
		// getView throws ClassCastException.
		this.list = (List<Map<String, Object>>) list;
		return this;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated once and then recycled; the holder stored as the tag saves repeated
		// findViewById lookups on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_parking_card_select_community,
					null);
			holder.tvText=(TextView) convertView.findViewById(R.id.tvText);
			holder.llClick=(LinearLayout) convertView.findViewById(R.id.llClick);
			holder.view=convertView.findViewById(R.id.view);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> map = this.list.get(position);
		// The mode picks the key to show; for example, active 2 shows the "buildingName" value.
		// For any other mode the text is not set, so a recycled row keeps the text it showed
		// before.
		switch (active) {
		case 1:
			holder.tvText.setText(map.get("comm").toString());
			break;
		case 2:
			holder.tvText.setText(map.get("buildingName").toString());
			break;
		case 3:
			holder.tvText.setText(map.get("parkingName").toString());
			break;
		case 4:
			holder.tvText.setText(map.get("apartmentName").toString());
			break;


		default:
			break;
		}

		// Hides the divider under the last row only; both branches set visibility because a
		// recycled row may have had the divider hidden.
		if(position==list.size()-1){
			holder.view.setVisibility(View.GONE);
		}else{
			holder.view.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on every bind so that a recycled row acts on its current map
		// rather than an earlier one.
		holder.llClick.setOnClickListener(new Listener(map));

		return convertView;
	}

	class ViewHolder {
		private TextView tvText;
		private LinearLayout llClick;

		private View view;
	}

	public class Listener implements View.OnClickListener {
		Map<String, Object> maps = new HashMap<String, Object>();

		public Listener(Map<String, Object> maps) {
			this.maps=maps;
		}

		@Override
		public void onClick(View view) {
			Bundle bundle=new Bundle();
			// The map must be Serializable for this cast to succeed; the caller reads it back
			// under the "map" key.
			bundle.putSerializable("map", (Serializable) maps);
			switch (view.getId()) {
			case R.id.llClick:
				// The result code is the mode times 1000 (mode 3 gives 3000), so the caller can
				// tell which kind of selection came back. An unknown mode sets no result but still
				// closes the screen.
				switch (active) {
				case 1:
					Intent intent1=new Intent(context,ApplyForParkingCardBeginActivity.class);
					intent1.putExtras(bundle);
					((Activity) context).setResult(1000, intent1);
					break;
				case 2:
					Intent intent2=new Intent(context,ApplyForParkingCardBeginActivity.class);
					intent2.putExtras(bundle);
					((Activity) context).setResult(2000, intent2);
					break;

				case 3:
					Intent intent3=new Intent(context,ApplyForParkingCardBeginActivity.class);
					intent3.putExtras(bundle);
					((Activity) context).setResult(3000, intent3);
					break;

				case 4:
					Intent intent4=new Intent(context,ApplyForParkingCardBeginActivity.class);
					intent4.putExtras(bundle);
					((Activity) context).setResult(4000, intent4);
					break;
				default:
					break;
				}
				((Activity) context).finish();
				break;
			
			default:
				break;
			}
		}

	}
}

/*
 * Shows a list of apartment maps in a spinner, one row per map, with each row's text taken from
 * the map's "apartmentName" entry. getView reuses recycled rows through a holder kept in the
 * view's tag, and setList swaps the backing list in place.
 */
package com.taltarex.mobile.ownervalidate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;

import java.util.List;
import java.util.Map;

public class ValidateApartmentSpinnerAdapter<T> extends FatherAdapter<T> {
	
	private Context context;
	/**
	 * Backing rows for the spinner. Every map must hold a non-null "apartmentName", or getView
	 * throws a NullPointerException on toString. An item's id is its position in this list.
	 */
	private List<Map<String, Object>> listValidate;
	
	public ValidateApartmentSpinnerAdapter(Context context, List<Map<String, Object>> listValidate) {
		this.context = context;
		this.listValidate = listValidate;
	}
	
	@Override
	public int getCount() {
		return listValidate.size();
	}

	@Override
	public Object getItem(int position) {
		return listValidate.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating without a parent means the layout parameters on the XML root are not
			// applied to the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_simple_spinner, null);
			holder.tvSpinner = (TextView) convertView.findViewById(R.id.tvSpinner);
			// Storing the holder on the row lets a recycled row skip findViewById the next time it
			// is bound.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvSpinner.setText(listValidate.get(position).get("apartmentName").toString());
		return convertView;
	}
	
	class ViewHolder {
		private TextView tvSpinner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public BaseAdapter setList(List<T> list) {
		 // This is an unchecked cast, so a list of other element types is accepted here and only
		 // fails with ClassCastException once getView reads an element. Returning this lets the
		 // call chain into notifyDataSetChanged.
		 listValidate = (List<Map<String, Object>>) list;
		 return this;
	}

}

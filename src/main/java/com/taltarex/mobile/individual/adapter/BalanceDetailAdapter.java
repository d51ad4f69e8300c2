/*
 * Binds one row of a balance history: it reads the operation code, amount, remark and creation
 * timestamp from the row's map and writes them into three text views. The operation code picks a
 * "+" or "-" sign and a colour for the amount, and the timestamp is formatted as a date and time.
 * The superclass's bindView runs first, and the fields are set after it.
 */
package com.taltarex.mobile.individual.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brinozo.android.util.DecimalUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.util.DateUtil;
import com.briledex.test.TestAdapter;

import java.util.List;
import java.util.Map;

public class BalanceDetailAdapter<T> extends TestAdapter<T> {
	private Context context;
	
	public BalanceDetailAdapter(Context context, int resource,
			List<Map<String, Object>> list) {
		super(context, resource, list);
		this.context = context;
	}


	@Override
	public void bindView(View view, int position,
			List<Map<String, Object>> list) {
		super.bindView(view, position, list);
		
		// Each of the four keys must hold a non-null value, since toString is called on every one.
		// The "operation" and "tscreate" values must also parse as numbers, or parseInt or
		// parseLong throws NumberFormatException.
		int operationType = Integer.parseInt(list.get(position).get("operation").toString());
		String price = list.get(position).get("money").toString();
		String title = list.get(position).get("remark").toString();
		Long time = Long.parseLong(list.get(position).get("tscreate").toString());
				
		TextView tvBalancePrice = (TextView) view.findViewById(R.id.tvBalancePrice);
		TextView tvBalanceTime = (TextView) view.findViewById(R.id.tvBalanceTime);
		TextView tvBalanceTitle = (TextView) view.findViewById(R.id.tvBalanceTitle);
		
		// incoming operations are shown with "+", outgoing ones with "-"
		switch (operationType) {
			// Codes 0 and 3 show a plus sign in lightOrange, and codes 1, 2, 4 and 5 show a minus
			// sign in text_black. For example, operation 3 with money "12.5" shows "+" followed by
			// DecimalUtil.decimalFormat("12.5"). Any other code has no case, so the view keeps
			// whatever text and colour it already had.
			case 0:
				tvBalancePrice.setText("+" + DecimalUtil.decimalFormat(price));
				tvBalancePrice.setTextColor(context.getResources().getColor(R.color.lightOrange));
				break;
			case 1:
				tvBalancePrice.setText("-" + DecimalUtil.decimalFormat(price));
				tvBalancePrice.setTextColor(context.getResources().getColor(R.color.text_black));
				break;
			case 2:
				tvBalancePrice.setText("-" + DecimalUtil.decimalFormat(price));
				tvBalancePrice.setTextColor(context.getResources().getColor(R.color.text_black));
				break;
			case 3:
				tvBalancePrice.setText("+" + DecimalUtil.decimalFormat(price));
				tvBalancePrice.setTextColor(context.getResources().getColor(R.color.lightOrange));
				break;
			case 4:
				tvBalancePrice.setText("-" + DecimalUtil.decimalFormat(price));
				tvBalancePrice.setTextColor(context.getResources().getColor(R.color.text_black));
				break;
			case 5:
				tvBalancePrice.setText("-" + DecimalUtil.decimalFormat(price));
				tvBalancePrice.setTextColor(context.getResources().getColor(R.color.text_black));
				break;

		}
		
		// The pattern gives a four-digit year, month and day, then a 24-hour time with minutes.
		tvBalanceTime.setText(DateUtil.getInstance().tranLongForDate(time, "yyyy-MM-dd HH:mm"));
		tvBalanceTitle.setText(title);
	}
}

/*
 * Builds its six child views in code, left to right: previous-day button, date text, next-day
 * button, then the same trio for hours. Callers set the preselected values and then call
 * initialize, which reloads the dates and shows the choice. Each button tap moves an index within
 * bounds, rewrites the static fields and then forwards the tap. The static fields are shared by
 * every instance and keep their old values until initialize or a tap runs update.
 */
package com.taltarex.mobile.hourlyEmployee.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.mobile.hourlyEmployee.activity.PlaceOrderActivity;
import com.taltarex.mobile.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 钟点工服务时间选择：左列是可约日期（PlaceOrderActivity.mapTime 中每项的 serviceDate 毫秒数，
 * isFull 为 "1" 表示当天已约满），右列是服务小时数（2 至 8 小时，每档半小时）。当前选择放在
 * 静态的 time、hourNum、isFull 中，供 ServiceTimeActivity 确认时读取。
 */
public class ValuePicker extends LinearLayout implements View.OnClickListener {

	public static String time = "";
	public static String hourNum = "";
	public static String isFull = "";

	private final List<String> dates = new ArrayList<String>();
	private final List<String> fulls = new ArrayList<String>();
	private final List<String> hours = new ArrayList<String>();
	private int left;
	private int right;
	private String leftValue;
	private String rightValue;
	private View.OnClickListener buttonListener;

	private TextView tvLeft, tvRight;
	private Button btnLeftPrev, btnLeftNext, btnRightPrev, btnRightNext;

	public ValuePicker(Context context) {
		this(context, null);
	}

	public ValuePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// half counts half-hours from 4 to 16, giving 13 entries: 4 gives "2小时", 5 gives "2.5小时",
		// 16 gives "8小时".
		for (int half = 4; half <= 16; half++) {
			hours.add((half % 2 == 0 ? String.valueOf(half / 2) : (half / 2) + ".5") + "小时");
		}
		btnLeftPrev = addButton("前一天");
		tvLeft = addText();
		btnLeftNext = addButton("后一天");
		btnRightPrev = addButton("减少");
		tvRight = addText();
		btnRightNext = addButton("增加");
	}

	private Button addButton(String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		addView(button);
		return button;
	}

	private TextView addText() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		// Zero width with weight 1 lets the two texts split the space left by the buttons equally.
		addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return tv;
	}

	public void setButtonOnClickListener(View.OnClickListener listener) {
		this.buttonListener = listener;
	}

	/** 预选的日期（毫秒数），为空或不在列表中时选第一天 */
	public void setLeftValue(String value) {
		this.leftValue = value;
	}

	/** 预选的小时数（如 "2.5小时"），为空或不在列表中时选第一档 */
	public void setRightValue(String value) {
		this.rightValue = value;
	}

	/** 按 PlaceOrderActivity.mapTime 重建日期列并选中预选值 */
	public void initialize() {
		dates.clear();
		fulls.clear();
		if (PlaceOrderActivity.mapTime != null) {
			for (Map<String, Object> item : PlaceOrderActivity.mapTime) {
				// String.valueOf turns a missing or null value into "null", so a day with no
				// isFull is not shown as full.
				dates.add(String.valueOf(item.get("serviceDate")));
				fulls.add(String.valueOf(item.get("isFull")));
			}
		}
		// indexOf returns -1 for a null or unknown value, so max picks the first entry.
		left = Math.max(dates.indexOf(leftValue), 0);
		right = Math.max(hours.indexOf(rightValue), 0);
		update();
	}

	@Override
	public void onClick(View v) {
		// At either end the index stays put, but update and the forwarded click still run.
		if (v == btnLeftPrev && left > 0) {
			left--;
		} else if (v == btnLeftNext && left < dates.size() - 1) {
			left++;
		} else if (v == btnRightPrev && right > 0) {
			right--;
		} else if (v == btnRightNext && right < hours.size() - 1) {
			right++;
		}
		// Runs before forwarding so the listener reads the new time, hourNum and isFull.
		update();
		if (buttonListener != null) {
			buttonListener.onClick(v);
		}
	}

	private void update() {
		// With no dates, left stays 0 and the date fields are blanked instead of indexed.
		if (dates.isEmpty()) {
			time = "";
			isFull = "";
			tvLeft.setText("");
		} else {
			time = dates.get(left);
			isFull = fulls.get(left);
			tvLeft.setText(DateUtil.getInstance().tranStringForChineseDay(time) + ("1".equals(isFull) ? "(已约满)" : ""));
		}
		// hours always has 13 entries, so right is always a valid index.
		hourNum = hours.get(right);
		tvRight.setText(hourNum);
	}
}

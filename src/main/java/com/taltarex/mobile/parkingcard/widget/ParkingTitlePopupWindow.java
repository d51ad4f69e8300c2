/*
 * Shows a dropdown PopupWindow, 96dp wide, that lists the entries of the parking_condition string
 * array through a ConditionListViewAdapter. The constructor fills the list first and then inflates
 * the layout and binds the adapter, so the adapter exists before any listener is attached. Row
 * clicks reach the caller only through the adapter, which receives the listener from
 * setOnPopupWindowClickListener. A touch outside the popup closes it.
 */
package com.taltarex.mobile.parkingcard.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.parkingcard.adapter.ConditionListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ParkingTitlePopupWindow extends PopupWindow {

	private ConditionListViewAdapter conditionListViewAdapter;
	private Context context;
	private ListView listView;
	private List<String> data;
	private TextView tvTitle;
    public ParkingTitlePopupWindow(Context context) {
		super(context);
		this.context = context;
		// initObject hands this list to the adapter, so the list must be filled before initObject
		// runs.
		initData();
		initObject();
	}
    
    public void setText(TextView textView){
    	this.tvTitle = textView;
    }

	private void initData() {
		data = new ArrayList<String>();
		getShopInforCondition();
	}

	/** 信息下拉框的内容 **/
	private void getShopInforCondition() {
		String[] array = context.getResources().getStringArray(R.array.parking_condition);
		for (int i = 0; i < array.length; i++) {
			// Entries are copied in resource order, and duplicate strings become separate rows.
			data.add(array[i]);
		}
	}

	/** 初始化控件 **/
	private void initObject() {
		View controlView = LayoutInflater.from(context).inflate(R.layout.popwin_parking_condition, null);
		setContentView(controlView);
		// The width is a fixed dp value converted to pixels, while the height follows the list's
		// own content.
		setWidth(dip2px(96));
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		listView = (ListView) controlView.findViewById(R.id.lvCondition);
		setAdapter();

		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));
		setBackgroundDrawable(dw);
		// 设置PopupWindow是否能响应外部点击事件
		setFocusable(true);
		setOutsideTouchable(true);

		// 外部点击事件
		setTouchInterceptor(new View.OnTouchListener() {
			// 处理popupWindow 显示内容以外的其他触屏事件
			public boolean onTouch(View v, MotionEvent event) {
				boolean handled = false;
				final int action = event.getAction();
				// With outside touch enabled above, a tap outside arrives here as ACTION_OUTSIDE
				// and is consumed. Every other touch returns false and goes on to the list as
				// usual.
				if (action == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					handled = true;
				}
				return handled;
			}
		});
	}

	private int dip2px(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 96dp at density
		// 1.5 gives 144.5, which becomes 144.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 加载adapter **/
	private void setAdapter() {
		conditionListViewAdapter = new ConditionListViewAdapter(context, data);
		listView.setAdapter(conditionListViewAdapter);
	}

	public OnPopupWindowItemClickListener listener;

	/** popmenu 点击回调 **/
	public void setOnPopupWindowClickListener(final OnPopupWindowItemClickListener listener) {
		this.listener = listener;
		// The adapter is created in the constructor, so it always exists here. It is the adapter,
		// not this class, that calls the listener.
		conditionListViewAdapter.setListener(listener);
	}

	/** 点击popwin接口 **/
	public interface OnPopupWindowItemClickListener {
		void onPopupWindowItemClick(int position, String value);
	}
}

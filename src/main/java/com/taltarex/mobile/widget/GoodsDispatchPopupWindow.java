/*
 * Shows a full-width, white drop-down list of delivery methods built from the caller's list of
 * maps. The constructor first copies each map's "dispatchName" into a string list. It then
 * inflates the layout, configures the window and hands that list to GoodsDispatchListViewAdapter.
 * Row clicks are handled inside the adapter, so a caller registers its callback through
 * setOnGoodsPopupWindowClickListener, which forwards it there. That call works any time after
 * construction, because the adapter is created in the constructor.
 */
package com.taltarex.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.confirmOrder.adapter.GoodsDispatchListViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 配送方式选择弹框
 *
 */
public class GoodsDispatchPopupWindow extends PopupWindow {
    private Context context;
    private TextView tvTitle;
    private ListView lvType;
    private GoodsDispatchListViewAdapter typeAdapter;
    private List<String> data;
    public static String[] arrTitle;
    private  List<Map<String, Object>>  listType;

    /**
     * The context must be an Activity, since initObject casts it to one to read display metrics. A
     * null listType gives an empty list rather than an error.
     */
    public GoodsDispatchPopupWindow(Context context,   List<Map<String, Object>>   listType) {
        this.context = context;
        this.listType = listType;
        initData();
        initObject(context);
    }

    public void setText(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    private void initData() {

        data = new ArrayList<>();
        loadDispatchNames();
    }

    /**
     * 获取配送方式名称
     */
    private void loadDispatchNames() {
        // Each map must hold a non-null "dispatchName" value, because toString is called on it.
        // Names keep the source list's order, so row position i matches listType index i.
        if (listType!=null) {
            for (int i = 0; i < listType.size(); i++) {
                data.add(listType.get(i).get("dispatchName").toString());
            }
        }
    }

    private void initObject(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_choose_dispatching, null);
        setContentView(contentView);

        lvType = (ListView) contentView.findViewById(R.id.lvDispatching);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Only touches outside the window are consumed, and they close it. Returning false for
        // every other event lets the content view handle it normally.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    result = true;
                }
                return result;
            }
        });
        setAdapter();
    }

    private void setAdapter() {
        typeAdapter = new GoodsDispatchListViewAdapter(context, data);
        lvType.setAdapter(typeAdapter);
    }


    /**
     * 单击事件 回调接口
     */
    public interface OnGoodsPopupWindowItemClickListener {
        void onPopupWindowItemClick(int position, String value);
    }

    /**
     * 接口对象
     */
    public OnGoodsPopupWindowItemClickListener listener;

    /**
     * 单击监听事件
     * @param listener
     */
    public void setOnGoodsPopupWindowClickListener(OnGoodsPopupWindowItemClickListener listener) {
        // The field keeps a copy, but clicks reach the listener only through the adapter.
        this.listener = listener;
        typeAdapter.setListener(listener);
    }

}

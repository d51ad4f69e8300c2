/*
 * Shows a full-width white list of paid-status filter labels read from the paid_type string array.
 * Construction loads the labels, then inflates the layout and attaches PaidStatusListViewAdapter.
 * The caller's row-click callback is forwarded to that adapter. The selected row index lives in
 * the shared Trader singleton, and setPosition updates it there before redrawing the list.
 */
package com.taltarex.mobile.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.individual.adapter.PaidStatusListViewAdapter;
import com.taltarex.mobile.shop.biz.Trader;

import java.util.ArrayList;
import java.util.List;

/**
 * 已支付筛选条件
 */
public class OrderPaidMethodPopupWindow extends PopupWindow {

    private Context context;
    private View.OnClickListener clicker;
    private ListView listView;
    private PaidStatusListViewAdapter paidStatusListViewAdapter;
    private List<String> data;
    public static String[] arrTitle;
    private TextView tvUnPaid;
    private TextView tvPaided;
    private TextView tvPaidPublish;
    private int position;

    public OrderPaidMethodPopupWindow(Context context, View.OnClickListener clicker) {
        this.context = context;
        this.clicker = clicker;

        // initData must run before initView, because setAdapter hands the already filled data list
        // to the adapter.
        initData();
        initView();
    }

    public void setPosition(int position) {
        // The selection is written to Trader rather than kept in this window, so any other reader
        // of that value sees the same index. notifyDataSetChanged then re-binds the visible rows.
        Trader.getInstance().setSpTyprPosition(position);
        paidStatusListViewAdapter.notifyDataSetChanged();
    }


    /**
     * 获取消费状态内容
     */
    private void loadPaidTypes() {
        // Labels are appended in resource order, so list position i equals array index i.
        String[] paidTypes = context.getResources().getStringArray(R.array.paid_type);
        for (int i = 0; i < paidTypes.length; i++) {
            data.add(paidTypes[i]);
        }
    }

    private void initView() {
        //获取popupwindow的view
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_paid_method, null);
        setContentView(contentView);
        listView = (ListView) contentView.findViewById(R.id.lvCondition);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setAdapter();
    }

    private void initData() {
        // arrTitle is static, so each new instance overwrites the titles that every instance
        // shares.
        arrTitle = context.getResources().getStringArray(R.array.shopInfor_title);
        data = new ArrayList<>();
        loadPaidTypes();
    }


    private void setAdapter() {
        paidStatusListViewAdapter = new PaidStatusListViewAdapter(context, data);
        listView.setAdapter(paidStatusListViewAdapter);
    }

    /**
     * 单击事件 回调接口
     */
    public interface OnPopupWindowItemClickListener {
        void onPopupWindowItemClick(int position, String value);
    }

    /**
     * 接口对象
     */
    public OnPopupWindowItemClickListener listener;

    /**
     * 单击监听事件
     *
     * @param listener
     */
    public void setOnPopupWindowClickListener(OnPopupWindowItemClickListener listener) {
        this.listener = listener;
        // setAdapter runs in the constructor, so this call is valid as soon as the window exists.
        paidStatusListViewAdapter.setListener(listener);
    }

}

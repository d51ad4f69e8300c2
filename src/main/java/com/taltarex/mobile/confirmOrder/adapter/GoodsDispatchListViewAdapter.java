/*
 * Binds a list of strings to list rows, one text per row, and reports a row tap through a listener
 * type defined by GoodsDispatchPopupWindow. The listener is read when the tap happens, so
 * setListener may come after the adapter is attached.
 */
package com.taltarex.mobile.confirmOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.widget.GoodsDispatchPopupWindow;

import java.util.List;

/**
 * 配送方式列表适配器
 */
public class GoodsDispatchListViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private GoodsDispatchPopupWindow.OnGoodsPopupWindowItemClickListener mListener;

    public GoodsDispatchListViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(GoodsDispatchPopupWindow.OnGoodsPopupWindowItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // The list must be non-null; the constructor stores it as given.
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
            // A recycled row skips inflation; its text and click handler are rebound below for the
            // new position.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_dispatch, null);
        }
        TextView tvDispatchName = (TextView) convertView.findViewById(R.id.tvDispatchName);
        tvDispatchName.setText(list.get(position));
        // A new handler is set on every call so a recycled row never reports the position it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes both the index and its text: tapping row 1 of ["A", "B"] gives (1,
                    // "B").
                    mListener.onPopupWindowItemClick(position, list.get(position));
                }
            }
        });
        return convertView;
    }
}

/*
 * Builds a full-width drop-down of three fixed shop sort labels, shown in a list backed by
 * ConditionListViewAdapter. The listener interface adds nothing to ParkingTitlePopupWindow's
 * listener, so an instance is handed straight to the adapter. Row clicks reach the caller only
 * through the listener set by setOnPopupWindowClickListener.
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
import com.taltarex.mobile.parkingcard.adapter.ConditionListViewAdapter;
import com.taltarex.mobile.parkingcard.widget.ParkingTitlePopupWindow;

import java.util.Arrays;

/**
 * Drop-down of shop sort orders (distance, popularity, newest). The row stored in Trader as the
 * condition position is highlighted.
 */
public class ShopInforConditionPopupWindow extends PopupWindow {

    /**
     * No methods are added, so any implementation of this interface is also a
     * ParkingTitlePopupWindow listener and is accepted where that type is.
     */
    public interface OnPopupWindowItemClickListener extends ParkingTitlePopupWindow.OnPopupWindowItemClickListener {
    }

    private final ConditionListViewAdapter adapter;
    private TextView tvTitle;

    public ShopInforConditionPopupWindow(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_condition, null);
        // The order here sets the row positions the adapter reports: 0 distance, 1 popularity, 2
        // newest.
        adapter = new ConditionListViewAdapter(context, Arrays.asList(context.getString(R.string.shop_order_distance),
                context.getString(R.string.shop_order_hot), context.getString(R.string.shop_order_update)));
        ((ListView) contentView.findViewById(R.id.lvCondition)).setAdapter(adapter);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus plus the background drawable below lets an outside touch or the back key dismiss
        // the window.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setOnPopupWindowClickListener(OnPopupWindowItemClickListener listener) {
        // The listener is kept in the adapter, which handles row clicks.
        adapter.setListener(listener);
    }

    /** Keeps the title that opened the popup. */
    public void setText(TextView title) {
        tvTitle = title;
    }
}

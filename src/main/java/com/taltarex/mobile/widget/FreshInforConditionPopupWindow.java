/*
 * Builds a full-width drop-down of three sort labels, shown in a list backed by
 * FreshConditionListViewAdapter. The constructor inflates the layout, picks the labels by type,
 * fills the adapter, and sets the window's size, focus and backdrop. Row clicks reach the caller
 * only through the listener that setOnPopupWindowClickListener hands to the adapter, so that call
 * must come after construction for a click to be reported.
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
import com.taltarex.mobile.buyFresh.adapter.FreshConditionListViewAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Drop-down of sort orders: type 1 for fresh goods (by price, by discount), type 2 for the points
 * shop (by points, by discount). The row stored in BuyFresh is highlighted.
 */
public class FreshInforConditionPopupWindow extends PopupWindow {

    public interface OnConditionPopupWindowItemClickListener {
        void onPopupWindowItemClick(int clickPositon, String strItemData);
    }

    private final FreshConditionListViewAdapter adapter;
    private TextView tvTitle;

    public FreshInforConditionPopupWindow(Context context, int type) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_condition, null);
        // Only type 2 picks the points labels; any other value, not just 1, gets the price labels.
        // Both lists end with the same discount label, so position 2 means the same order in
        // either mode.
        List<String> items = type == 2
                ? Arrays.asList(context.getString(R.string.integral_low_to_high),
                context.getString(R.string.integral_high_to_low), context.getString(R.string.discount_most))
                : Arrays.asList(context.getString(R.string.price_low_to_heigh),
                context.getString(R.string.price_heigh_to_low), context.getString(R.string.discount_most));
        adapter = new FreshConditionListViewAdapter(context, items);
        ((ListView) contentView.findViewById(R.id.lvCondition)).setAdapter(adapter);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, together with the background drawable set next, lets a touch outside the window
        // or the back key dismiss it.
        setFocusable(true);
        // ColorDrawable takes an ARGB colour; the alpha byte 0x80 gives a half-transparent black
        // backdrop.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setOnPopupWindowClickListener(OnConditionPopupWindowItemClickListener listener) {
        // The listener lives in the adapter, not in this window, so it goes to whichever adapter
        // was built in the constructor.
        adapter.setListener(listener);
    }

    /** Keeps the title that opened the popup. */
    public void setText(TextView title) {
        tvTitle = title;
    }
}

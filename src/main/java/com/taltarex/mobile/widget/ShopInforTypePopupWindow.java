/*
 * Builds a full-width drop-down from a fixed layout of four category rows rather than from a list
 * adapter. At construction, each row's label is coloured orange if its index equals Trader's
 * stored type position. Each row also gets a click handler that reports its label text and the
 * clicked row view to the listener set with setMenuListener. That listener is read at click time.
 */
package com.taltarex.mobile.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.shop.biz.Trader;

/**
 * Drop-down of shop categories (all, take-away, life, living), told apart by row id. The row
 * stored in Trader as the type position is highlighted.
 */
public class ShopInforTypePopupWindow extends PopupWindow {

    public interface ShopMenuListener {
        void onClick(String strItemData, View v);
    }

    /**
     * The array order gives each row its index for the highlight check, so reordering these ids
     * changes which row a stored position lights up.
     */
    private static final int[] ROWS = {R.id.llALl, R.id.llWaimai, R.id.llLife, R.id.llLiving};
    private ShopMenuListener menuListener;
    private TextView tvTitle;

    public ShopInforTypePopupWindow(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_shop_type, null);
        // The position is read once, here. A popup built earlier keeps its old highlight after
        // Trader changes, and a value outside 0 to 3 highlights no row.
        int selected = Trader.getInstance().getSpTyprPosition();
        for (int i = 0; i < ROWS.length; i++) {
            LinearLayout row = (LinearLayout) contentView.findViewById(ROWS[i]);
            // The label must be the row's first child; any other view there makes this cast throw.
            final TextView text = (TextView) row.getChildAt(0);
            text.setTextColor(context.getResources().getColor(i == selected ? R.color.TextOrange : R.color.TextBlack));
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (menuListener != null) {
                        // Passing v lets the caller tell rows apart by view id, since the label
                        // text is whatever the layout shows.
                        menuListener.onClick(text.getText().toString(), v);
                    }
                }
            });
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setMenuListener(ShopMenuListener listener) {
        this.menuListener = listener;
    }

    /** Keeps the title that opened the popup. */
    public void setText(TextView title) {
        tvTitle = title;
    }
}

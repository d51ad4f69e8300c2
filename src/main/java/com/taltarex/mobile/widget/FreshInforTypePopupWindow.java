/*
 * Builds a full-width drop-down of goods categories from a list of maps, one row per entry in list
 * order. An anonymous BaseAdapter renders each row's "catName" value. It marks the row whose
 * position equals BuyFresh's stored type position in orange with a check icon. It sends the row's
 * position and name to the listener set through setOnPopupWindowClickListener. The listener field
 * is read at click time, so it may be set after construction.
 */
package com.taltarex.mobile.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.buyFresh.biz.BuyFresh;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Drop-down of goods categories (the "catName" of each entry, in list order). The row stored in
 * BuyFresh as the type position is highlighted.
 */
public class FreshInforTypePopupWindow extends PopupWindow {

    public interface OnPopupWindowItemClickListener {
        void onPopupWindowItemClick(int clickPositon, String strItemData);
    }

    private OnPopupWindowItemClickListener listener;
    private TextView tvTitle;

    public FreshInforTypePopupWindow(final Context context, List<Map<String, Object>> listType) {
        super(context);
        // A null list becomes an empty one, so getCount returns 0 and the popup opens with no rows
        // instead of failing.
        final List<Map<String, Object>> types = listType == null ? new ArrayList<Map<String, Object>>() : listType;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_condition, null);
        ((ListView) contentView.findViewById(R.id.lvCondition)).setAdapter(new BaseAdapter() {
            public int getCount() {
                return types.size();
            }

            public Object getItem(int position) {
                return types.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are inflated once and then recycled. That is why text, colour, icon and
                    // click handler are all reset below for every position: a recycled row still
                    // carries the previous entry's values.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_condition, null);
                }
                // String.valueOf turns a missing "catName" key into the text "null" rather than
                // throwing.
                final String name = String.valueOf(types.get(position).get("catName"));
                TextView tvName = (TextView) convertView.findViewById(R.id.tvConditon);
                tvName.setText(name);
                // The selection is read from the BuyFresh singleton on each bind, so the highlight
                // follows whatever position is stored there when the row is drawn; for example, a
                // stored 2 highlights the third category.
                boolean selected = BuyFresh.getInstance().getSpTyprPosition() == position;
                tvName.setTextColor(context.getResources().getColor(selected ? R.color.TextOrange : R.color.TextBlack));
                convertView.findViewById(R.id.ivIcon).setBackgroundResource(selected ? R.drawable.icon_condititon_checked : R.color.white);
                // The handler sits on the llPopItem container inside the row. It captures this
                // bind's position and name, so a recycled row reports the entry it currently
                // shows.
                convertView.findViewById(R.id.llPopItem).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position given is the index in the list passed to the
                            // constructor, and the name is the text shown in that row.
                            listener.onPopupWindowItemClick(position, name);
                        }
                    }
                });
                return convertView;
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    public void setOnPopupWindowClickListener(OnPopupWindowItemClickListener listener) {
        this.listener = listener;
    }

    /** Keeps the title that opened the popup. */
    public void setText(TextView title) {
        tvTitle = title;
    }
}

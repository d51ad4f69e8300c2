/*
 * Fills a popup list of filter-condition strings and marks the selected one. The selected index is
 * read from the BuyFresh singleton on every bind, so the highlight follows whatever that singleton
 * holds when rows are redrawn. Taps do not move the highlight themselves; they pass the row's
 * position and text to the listener given through setListener.
 */
package com.taltarex.mobile.buyFresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.buyFresh.biz.BuyFresh;
import com.taltarex.mobile.widget.FreshInforConditionPopupWindow;

import java.util.List;

/**
 * 筛选条件列表适配器
 */
public class FreshConditionListViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;


    public FreshConditionListViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(FreshInforConditionPopupWindow.OnConditionPopupWindowItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Read inside onClick rather than captured at bind time, so a listener set after rows are
     * drawn is still used; if none is set, a tap throws NullPointerException.
     */
    private FreshInforConditionPopupWindow.OnConditionPopupWindowItemClickListener mListener;

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_condition,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.llPopItem = (LinearLayout) convertView.findViewById(R.id.llPopItem);
            viewHolder.tvConditon = (TextView) convertView.findViewById(R.id.tvConditon);
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvConditon.setText(list.get(position).toString());

        final TextView tvTmp = viewHolder.tvConditon;
        ImageView ivTmp = viewHolder.ivIcon;
        final String strItemData = list.get(position);
        // Final copies let the click handler report this row's own position and text.
        final int clickPositon = position;
        // Example: a stored position of 2 highlights the third row, and a value outside 0 to
        // getCount()-1 highlights none.
        int spPosition = BuyFresh.getInstance().getSpConditionPosition();
        if (spPosition == clickPositon) {
            tvTmp.setTextColor(context.getResources().getColor(R.color.TextOrange));
            ivTmp.setBackgroundResource(R.drawable.icon_condititon_checked);
        } else {
            tvTmp.setTextColor(context.getResources().getColor(R.color.TextBlack));
            ivTmp.setBackgroundResource(R.color.white);
        }

        viewHolder.llPopItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 实现点击事件
                mListener.onPopupWindowItemClick(clickPositon, strItemData);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public LinearLayout llPopItem;
        public TextView tvConditon;
        public ImageView ivIcon;
    }

}

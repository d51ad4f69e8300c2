/*
 * Adapts a list of bill maps into list rows that show the house information and a yen-prefixed
 * total. It reuses recycled row views through a tagged ViewHolder. One shared click listener reads
 * the order ID stored on the tapped row and opens that bill's history detail through JumpManager,
 * together with the community ID given at construction.
 */
package com.taltarex.mobile.propertyOld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.JumpManager;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

public class PropertyBillListOldChildAdapter<T> extends FatherAdapter<T> {
    private List<Map<String, Object>> list;
    private Context mContext;
    private String mCommID;
    private String totalCost;
    private String houseInfo;
    private String orderID;
    private boolean selected = false;

    /**
     * The list is held by reference, not copied. The community ID is fixed for every row's detail
     * jump.
     */
    public PropertyBillListOldChildAdapter(Context mContext, List<Map<String, Object>> list, String mCommID) {
        this.mContext = mContext;
        this.list = list;
        this.mCommID = mCommID;
    }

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

    /**
     * The unchecked cast assumes the caller passes maps with string keys.
     */
    @Override
    public BaseAdapter setList(List<T> list) {
        this.list = (List<Map<String, Object>>) list;
        return this;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_property_cost_new_child, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored under the tvPropertyItem resource ID as a tag key, and the
            // recycled branch reads it back with that same key.
            convertView.setTag(R.id.tvPropertyItem, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.tvPropertyItem);
        }
        Map<String, Object> map = list.get(position);
        // These fields are scratch values overwritten for each row. A missing key becomes the text
        // "null" through String.valueOf, so the row would show "¥null".
        totalCost = String.valueOf(map.get("totalCost"));
        houseInfo = String.valueOf(map.get("houseInfo"));
        orderID = String.valueOf(map.get("orderID"));

        viewHolder.tvPropertyItem.setText(houseInfo);
        viewHolder.tvCost.setText("¥" +totalCost);
        // The order ID is kept on the row under the tvCost key so the single shared listener can
        // tell which row was tapped.
        viewHolder.llItem.setTag(R.id.tvCost, orderID);
        viewHolder.llItem.setOnClickListener(listener);
        return convertView;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the tag set in getView. A row without the tag yields the string "null".
            String orderID = String.valueOf(v.getTag(R.id.tvCost));
            jumpToBillDetail(orderID);
        }
    };

    private void jumpToBillDetail(String orderID) {
        JumpManager.jumpToOldPropertyHistoryDetail(mContext, orderID, mCommID);
    }

    static class ViewHolder {
        @Bind(R.id.ivCheck)
        ImageView ivCheck;
        @Bind(R.id.tvPropertyItem)
        TextView tvPropertyItem;
        @Bind(R.id.tvCost)
        TextView tvCost;
        @Bind(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

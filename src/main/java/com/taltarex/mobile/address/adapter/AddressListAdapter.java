/*
 * Binds each address map to a row of the address list. getView inflates item_address only when no
 * row is recycled and caches its child views in a ViewHolder. It then styles the row by whether
 * isDefault is "1" and fills in name, phone and joined address. The list is held by reference and
 * can be replaced through setList, and count, item and id all come straight from it, with the
 * position used as the id.
 */
package com.taltarex.mobile.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * 地址列表
 */
public class AddressListAdapter<T> extends FatherAdapter<T> {

    /**
     * Held by reference, not copied, so a caller changing this list changes what the rows show
     * once the ListView redraws.
     */
    private List<Map<String, Object>> listmap;
    private Context context;

    public AddressListAdapter(Context context, List<Map<String, Object>> listmap) {
        this.context = context;
        this.listmap = listmap;
    }

    @Override
    public int getCount() {
        return listmap.size();
    }

    @Override
    public Object getItem(int position) {
        return listmap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // child views are cached in the tag. Otherwise the cached holder is reused, which skips
        // the findViewById calls on each scroll.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);

            viewHolder.username = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.userphone = (TextView) convertView.findViewById(R.id.tv_userphone);
            viewHolder.address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_default_ship);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            viewHolder.iv_Username = (ImageView) convertView.findViewById(R.id.iv_username);
            viewHolder.iv_Phone = (ImageView) convertView.findViewById(R.id.iv_phone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = listmap.get(position);
        // isDefault, addressJoin, consignee and phone must all be present, because toString on a
        // missing value throws NullPointerException. Any isDefault text other than "1", such as
        // "0", takes the plain branch.
        if (map.get("isDefault").toString().equals("1")) {
            viewHolder.address.setText("[默认]" + map.get("addressJoin").toString());
            viewHolder.ll.setBackgroundResource(R.color.address_brown);
            viewHolder.address.setTextColor(context.getResources().getColor(R.color.text_color));
            viewHolder.username.setTextColor(context.getResources().getColor(R.color.text_color));
            viewHolder.userphone.setTextColor(context.getResources().getColor(R.color.text_color));
            viewHolder.imageView.setBackgroundResource(R.drawable.my_default);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.iv_Username.setBackgroundResource(R.drawable.default_ship_username);
            viewHolder.iv_Phone.setBackgroundResource(R.drawable.default_ship_phone);
        } else {
            // Because rows are recycled, this branch resets the background, icons, badge
            // visibility and text colours that the default branch changed. A style set in only one
            // branch would carry over into reused rows.
            viewHolder.address.setText(map.get("addressJoin").toString());
            viewHolder.ll.setBackgroundResource(R.color.text_color);
            viewHolder.iv_Username.setBackgroundResource(R.drawable.ship_username);
            viewHolder.iv_Phone.setBackgroundResource(R.drawable.ship_phone);
            viewHolder.imageView.setVisibility(View.INVISIBLE);
            viewHolder.address.setTextColor(context.getResources().getColor(R.color.TextGray));
            viewHolder.username.setTextColor(context.getResources().getColor(R.color.text_black));
            viewHolder.userphone.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        viewHolder.username.setText(map.get("consignee").toString());
        viewHolder.userphone.setText(map.get("phone").toString());

        return convertView;
    }

    @Override
    public BaseAdapter setList(List<T> mData) {
        // Unchecked cast: T is expected to be Map<String, Object>. Nothing is redrawn here; the
        // ListView updates only when the adapter is notified.
        this.listmap = (List<Map<String, Object>>) mData;
        return this;
    }

    /**
     * Cached child views of one row, stored in that row's tag.
     */
    class ViewHolder {
        private TextView username, userphone, address;
        private ImageView imageView;
        private LinearLayout ll;
        private ImageView iv_Username, iv_Phone;
    }

}

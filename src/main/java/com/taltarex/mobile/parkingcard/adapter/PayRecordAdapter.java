/*
 * Shows parking-card payment records, each a map with keys time, number, amount, coupon_amount,
 * commencing_time and terminating_time. getView inflates a row and looks up its views once, keeps
 * them in a ViewHolder tag and fills them from the map at that position. The discount label is
 * hidden when the coupon amount is zero.
 */
package com.taltarex.mobile.parkingcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * 停车卡缴费记录adapter
 */
public class PayRecordAdapter<T> extends FatherAdapter<T> {

    private Context context;
    private List<Map<String, Object>> list;

    /**
     * The list must not be null because getCount calls size on it directly.
     */
    public  PayRecordAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_lv_parking_card_fee, null);
            holder.tvPayTime = (TextView) convertView.findViewById(R.id.tvPaymentTime);
            holder.tvParkingCard = (TextView) convertView.findViewById(R.id.tvParkingCard);
            holder.tvPayMoney = (TextView) convertView.findViewById(R.id.tvPaymentMoney);
            holder.tvDiscount = (TextView) convertView.findViewById(R.id.tvDiscount);
            holder.tvPeriodValidity = (TextView) convertView.findViewById(R.id.tvValidity);
            holder.llParkingCard = (LinearLayout) convertView.findViewById(R.id.llParkingCard);
            holder.viewParkingCard = convertView.findViewById(R.id.viewParkingCard);

            // Both parking-card views are made visible once at inflation; nothing later in getView
            // changes them.
            holder.viewParkingCard.setVisibility(View.VISIBLE);
            holder.llParkingCard.setVisibility(View.VISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = list.get(position);

        // toString throws NullPointerException if a key is missing or its value is null.
        holder.tvPayTime.setText(map.get("time").toString());
        holder.tvParkingCard.setText(map.get("number").toString());
        holder.tvPayMoney.setText("¥" + map.get("amount").toString());
        // The coupon value is parsed as a double. "0" or "0.0" hides the label, while "5" shows
        // 优惠¥5.0, because a double always prints with a decimal part.
        double coupon_amount =Double.parseDouble(map.get("coupon_amount").toString());
        if (coupon_amount == 0){
            holder.tvDiscount.setVisibility(View.GONE);
        }else{
            holder.tvDiscount.setVisibility(View.VISIBLE);
            holder.tvDiscount.setText("优惠¥"+coupon_amount);
        }
        // commencing_time is joined without toString, so a null prints as "null", while a null
        // terminating_time throws.
        holder.tvPeriodValidity.setText(map.get("commencing_time")+"至"+map.get("terminating_time").toString());

        return convertView;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // This is an unchecked cast, so elements that are not maps only fail in getView. It
        // returns this so calls can be chained.
        this.list = (List<Map<String, Object>>) list;
        return  this;
    }

    /**
     * The fields are filled by getView when a row is inflated and read back from the row's tag on
     * reuse.
     */
    class ViewHolder {
        private TextView tvPayTime;
        private TextView tvParkingCard;
        private TextView tvPayMoney;
        private TextView tvDiscount;
        private TextView tvPeriodValidity;
        private LinearLayout llParkingCard;
        private View viewParkingCard;

    }
}

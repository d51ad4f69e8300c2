/*
 * Fills payment-history rows from bill entities and sends a tapped row either into a payment
 * request or to its detail screen. getView reuses a recycled row's holder or inflates a new one,
 * writes amount, house info, range, order time and a colored status, and stores the row position
 * on the item view. One shared click listener reads that position back: when the entity's topay
 * flag is "1" it asks PropertyHttpBiz for a trade number and hands the reply to
 * ConfirmOrderHttpBiz, otherwise it opens the history detail.
 */
package com.taltarex.mobile.property.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.JumpManager;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.android.util.TimeUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.confirmOrder.biz.ConfirmOrderHttpBiz;
import com.taltarex.mobile.property.activity.PropertyBillHouseListActivity;
import com.taltarex.mobile.property.bean.PropertyBillHistoryListEntity;
import com.taltarex.mobile.property.biz.PropertyHttpBiz;
import com.taltarex.mobile.property.listener.OnOrderHasPaidByOthersListener;

import java.util.List;

import org.json.JSONObject;

/**
 * T appears only in setList; whatever it is, the elements are read as
 * PropertyBillHistoryListEntity.
 */
public class PropertyBillHistoryListAdapter<T> extends FatherAdapter<T> {

    private Context mContext;
    private List<PropertyBillHistoryListEntity> mList;
    /**
     * Optional and may stay null, in which case an error code 97 reply is handled only by
     * ConfirmOrderHttpBiz.
     */
    private OnOrderHasPaidByOthersListener mOnOrderHasPaidByOthersListener;


    public PropertyBillHistoryListAdapter(Context mContext, List<PropertyBillHistoryListEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row is requested.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever entries shift.
        return position;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // Unchecked cast: elements of another type fail with ClassCastException only when a row or
        // a click reads them. Nothing is notified here, so rows refresh only after the caller
        // calls notifyDataSetChanged.
        this.mList = (List<PropertyBillHistoryListEntity>) list;
        return this;
    }

    public void setOnOrderHasPaidByOthersListener(OnOrderHasPaidByOthersListener onOrderHasPaidByOthersListener) {
        mOnOrderHasPaidByOthersListener = onOrderHasPaidByOthersListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_property_history, null);
            viewHolder = new ViewHolder(convertView);
            // Keyed tag: the holder sits under R.id.tvMoney, and the else branch must read with
            // the same key.
            convertView.setTag(R.id.tvMoney, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.tvMoney);
        }
        PropertyBillHistoryListEntity entity = mList.get(position);
        String mComm = entity.getHouseInfo();
        String mPmfeeTime = entity.getRange();
        String totalMoney = entity.getTotalCost();
        String orderTime = entity.getOrderTime();
        // The currency sign is appended after formatting, so if handleMoney returns "120.00" the
        // row shows "120.00元".
        viewHolder.tvMoney.setText(MoneyUtil.handleMoney(totalMoney) + "元");
        viewHolder.tvCommunity.setText(mComm);
        viewHolder.tvDuration.setText(mPmfeeTime);
        viewHolder.tvDate.setVisibility(View.VISIBLE);
        setStatus(viewHolder.tvStatus, entity.getEnable(), entity.getStatus());
        // orderTime is a timestamp string; TimeUtil renders it with the pattern yyyy-MM-dd
        // HH:mm:ss.
        viewHolder.tvDate.setText(TimeUtil.timeStampToDate(orderTime, "yyyy-MM-dd HH:mm:ss"));
        // Rewritten on every bind, so a recycled row always carries the position it now shows; the
        // shared listener depends on this.
        viewHolder.rlItem.setTag(R.id.rlItem, position);
        viewHolder.rlItem.setOnClickListener(listener);

        return convertView;
    }

    /**
     * Shows the status text as given; enable "0" paints it light gray, and any other value,
     * including null, light orange.
     */
    private void setStatus(TextView tv, String enable, String status) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(status);
        if ("0".equals(enable)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.lightGray));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.lightOrange));
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag(R.id.rlItem);

            // Only the exact string "1" starts payment; null or any other value opens the detail
            // instead.
            String toPay = mList.get(pos).getTopay();
            if ("1".equals(toPay)) {
                String commID = mList.get(pos).getCommID();
                String payBillID = mList.get(pos).getOrderID();
                requestOutTradeForPay(commID, payBillID);
            } else {

                jumpToDetail(pos);
            }
        }
    };

    /**
     * mContext must be an TaltaRexBaseActivity for the dialog. The callback also casts it to
     * PropertyBillHouseListActivity, and any other context throws ClassCastException.
     */
    private void requestOutTradeForPay(String commID, final String payBillID) {
        ((TaltaRexBaseActivity) mContext).showDialog((TaltaRexBaseActivity) mContext);
        // The dialog shown above is closed first in the callback, whatever the outcome.
        PropertyHttpBiz.getOutTradeNoInHistoryList(commID, payBillID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                ((TaltaRexBaseActivity) mContext).closeDialog();
                // Every reply reaches handleOutTrade, error replies included, before the listener
                // check.
                ConfirmOrderHttpBiz.handleOutTrade((PropertyBillHouseListActivity) mContext, response);
                //97:订单已被他人支付
                if (errCode == 97 && mOnOrderHasPaidByOthersListener != null) {
                    mOnOrderHasPaidByOthersListener.onClick();
                }
            }
        });
    }

    private void jumpToDetail(int pos) {
        // The detail screen gets the entity's community, apartment and order IDs, read from mList
        // at tap time.
        JumpManager.jumpToPropertyHistoryDetail(mContext, mList.get(pos).getCommID(), mList.get(pos).getApartmentID(), mList.get(pos).getOrderID());
    }

    /**
     * Caches the row's views so each bind fills them without another lookup.
     */
    static class ViewHolder {

        @Bind(R.id.tvCommunity)
        TextView tvCommunity;
        @Bind(R.id.llCommunity)
        RelativeLayout rlCommunity;
        @Bind(R.id.rlItem)
        LinearLayout rlItem;
        @Bind(R.id.tvMoney)
        TextView tvMoney;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvStatus)
        TextView tvStatus;
        @Bind(R.id.tvDuration)
        TextView tvDuration;

        ViewHolder(View view) {
            // Fills every @Bind field from the row; a missing id makes this throw.
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * Lists fee entries per house and offers two gestures on each row: a tap opens a detail screen
 * chosen by bill type, and a long press asks to delete the entry. getView writes amount, house
 * info and range, then stores the position, bill type, apartment ID and community ID on the item
 * view under view-id keys. The tap listener reads those tags back. The long-press path confirms
 * through a dialog, sends a delete request and removes the entry from mList only when the reply
 * counts as success.
 */
package com.taltarex.mobile.property.adapter;

import android.app.Activity;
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
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.property.bean.PropertyFeeListEntity;
import com.taltarex.mobile.property.biz.PropertyHttpBiz;

import java.util.List;

import org.json.JSONObject;

/**
 * T appears only in setList; elements are read as PropertyFeeListEntity.
 */
public class PropertyBillHouseListAdapter<T> extends FatherAdapter<T> {

    private Context mContext;
    private List<PropertyFeeListEntity> mList;


    public PropertyBillHouseListAdapter(Context mContext, List<PropertyFeeListEntity> mList) {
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
        return position;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // Unchecked cast with no refresh; rows update only after the caller calls
        // notifyDataSetChanged.
        this.mList = (List<PropertyFeeListEntity>) list;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Same row layout as the history adapter; only the five views this holder binds are
            // filled.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_property_history, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is keyed by an id from com.taltarex.arenasdk.R; setTag and getTag must
            // use the same key.
            convertView.setTag(com.taltarex.arenasdk.R.id.tv1, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(com.taltarex.arenasdk.R.id.tv1);
        }
        PropertyFeeListEntity entity = mList.get(position);
        String mComm = entity.getHouseInfo();
        String mPmfeeTime = entity.getRange();
        String mCommID = entity.getCommID();
        String apartmentID = entity.getApartmentID();
        String billType = entity.getBillType();
        String totalMoney = entity.getTotalamount();
        viewHolder.tvMoney.setText(MoneyUtil.handleMoney(totalMoney) + "元");
        viewHolder.tvCommunity.setText(mComm);
        viewHolder.tvDuration.setText(mPmfeeTime);
        // View ids serve only as distinct tag keys: rlItem holds the position, tvDuration the bill
        // type, tvMoney the apartment ID and tvCommunity the community ID. All four are rewritten
        // on each bind, so a recycled row carries its current entry.
        viewHolder.rlItem.setTag(R.id.rlItem, position);
        viewHolder.rlItem.setTag(R.id.tvDuration, billType);
        viewHolder.rlItem.setTag(R.id.tvMoney, apartmentID);
        viewHolder.rlItem.setTag(R.id.tvCommunity, mCommID);
        viewHolder.rlItem.setOnClickListener(listener);
        viewHolder.rlItem.setOnLongClickListener(longClickListener);
        return convertView;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag(R.id.rlItem);
            String billType = (String) v.getTag(R.id.tvDuration);
            //旧类型账单跳转旧版详情
            if (!PropertyHttpBiz.isNewBillType(billType)) {
                // The old path uses IDs captured at bind time, while the new path reads mList by
                // position at tap time.
                String mCommID = (String) v.getTag(R.id.tvCommunity);
                String apartmentID = (String) v.getTag(R.id.tvMoney);
                jumpToOldDetail(mCommID, apartmentID);
            } else {
                jumpToDetail(pos);
            }
        }
    };

    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int pos = (int) v.getTag(R.id.rlItem);
            showConfirmDialog(pos);
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        }
    };

    private void jumpToOldDetail(String commID, String apartmentID) {
        JumpManager.jumpToOldProperty(mContext, commID, apartmentID);
    }

    private void jumpToDetail(int pos) {
        // mContext is cast to Activity, so any other Context throws ClassCastException; the
        // activity goes to ExitApplication's addPaidActivity before the jump.
        ExitApplication.getInstance().addPaidActivity((Activity) mContext);
        JumpManager.jumpToPropertyFeeDetail(mList.get(pos).getCommID(),
                mList.get(pos).getApartmentID(),
                "0",
                mContext);
    }

    /**
     * Holds the row's views for reuse; ButterKnife fills the fields by id in the constructor.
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
        @Bind(R.id.tvDuration)
        TextView tvDuration;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The position is captured at long-press time; the left button only dismisses, the right one
     * deletes.
     */
    private void showConfirmDialog(final int position) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext, "提示", "确定要删除吗", "取消", "确认");
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                // deleteRecord only sends the request, so the dialog closes without waiting for
                // the reply.
                deleteRecord(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The entry and its IDs are read from mList when the request is sent. That same entry is
     * removed when the response arrives, even if the list has changed in between.
     */
    private void deleteRecord(final int position) {
        final PropertyFeeListEntity entity = mList.get(position);
        // The callback comes first, followed by the entity's community and apartment IDs.
        PropertyHttpBiz.delFee(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // isSuccess gets a failure and a success message; the entry is removed only when
                // it returns true.
                if (OrangeErrorHandler.getInstance().isSuccess(response, "删除失败", "删除成功")) {
                    // remove(Object) drops the first matching element; if the entity is no longer
                    // in the list, nothing changes.
                    mList.remove(entity);
                    notifyDataSetChanged();
                }
            }
        }, entity.getCommID(), entity.getApartmentID());
    }
}

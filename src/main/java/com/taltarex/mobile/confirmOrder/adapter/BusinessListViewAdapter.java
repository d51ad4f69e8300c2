/*
 * Binds one row per merchant on the confirm-order screen, using the MerchantOrderListHelper passed
 * to setMerchant; setList ignores its argument, so that helper is the only data source. Each row
 * shows the merchant's totals, its voucher text and the fee row that matches its dispatch type,
 * and it holds a nested goods list backed by a per-holder copy of the merchant's goods. Tapping
 * the voucher row opens the voucher list unless tehuiStatus is 1. Tapping the shipping row opens a
 * popup of the merchant's dispatch options, and a choice writes its fields back into that
 * MerchantInfo, calls the dispatch-change listener and rebinds the rows.
 * setOnDispatchChangeListener must be called before a choice is made, because the callback invokes
 * the listener directly.
 */
package com.taltarex.mobile.confirmOrder.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.jump.JumpManager;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.buyFresh.biz.BuyFresh;
import com.taltarex.mobile.confirmOrder.activity.ShoppingConfirmOrderActivity;
import com.taltarex.mobile.confirmOrder.biz.MerchantOrderListHelper;
import com.taltarex.mobile.confirmOrder.entity.MerchantInfo;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.voucher.biz.SelectedVoucherIDListHelper;
import com.taltarex.mobile.voucher.biz.VoucherBiz;
import com.taltarex.mobile.widget.GoodsDispatchPopupWindow;
import com.taltarex.mobile.widget.ShoppingCarListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessListViewAdapter<T> extends FatherAdapter<T> {
    /**
     * Dispatch type codes compared with MerchantInfo.getDispatchType(): "1" shows the postage row,
     * "3" the delivery-fee row, and "2" hides both.
     */
    private static final String DISPATCH_MAIL = "1";
    private static final String DISPATCH_RECEIPT = "2";
    private static final String DISPATCH_DELIVERED = "3";
    private Context context;
    private MerchantOrderListHelper merchant;
    private List<Map<String, Object>> dispatchInfoList;
    /**
     * These hold the options and window of the most recently opened popup; the item-click callback
     * reads dispatchInfoList, so opening another popup replaces what it sees.
     */
    private GoodsDispatchPopupWindow popDispatch;
    private int tehuiStatus;

    public BusinessListViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows until setMerchant supplies a helper; getItem and getView read the helper
        // without this null guard.
        return merchant == null ? 0 : merchant.getMerchantInfoList().size();
    }

    @Override
    public Object getItem(int position) {
        return merchant.getMerchantInfoList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns this without storing the list, since rows come only from the merchant helper.
     */
    @Override
    public BaseAdapter setList(List<T> listGoodsID) {
        return this;
    }

    public void setMerchant(MerchantOrderListHelper merchant) {
        this.merchant = merchant;
    }

    public MerchantOrderListHelper getMerchant() {
        return merchant;
    }

    /**
     * A value of 1 makes a voucher-row tap show a toast instead of opening the voucher list.
     */
    public void setTehuiStatus(int tehuiStatus) {
        this.tehuiStatus = tehuiStatus;
    }

    public void setOnDispatchChangeListener(OnDispatchChangeListener listener) {
        mDispatchChangeListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MerchantInfo mi = merchant.getMerchantInfoList().get(position);
        List<Map<String, Object>> goodList = mi.getGoodsList();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.include_business, null);
            holder.tvBusiness = (TextView) convertView.findViewById(R.id.tvBusiness);
            holder.tvGoodsNum = (TextView) convertView.findViewById(R.id.tvGoodsNum);
            holder.tvAllContent = (TextView) convertView.findViewById(R.id.tvAllContent);
            holder.tvPostage = (TextView) convertView.findViewById(R.id.tvPostage);
            holder.tvShippingMethod = (TextView) convertView.findViewById(R.id.tvShippingMethod);
            holder.tvVoucherInfo = (TextView) convertView.findViewById(R.id.tvVoucherInfo);
            holder.tvDistribution = (TextView) convertView.findViewById(R.id.tvDistribution);
            holder.llVoucher = (LinearLayout) convertView.findViewById(R.id.llVoucher);
            holder.llPostage = (LinearLayout) convertView.findViewById(R.id.llPostage);
            holder.lvGoodsInfo = (ShoppingCarListView) convertView.findViewById(R.id.lvGoodsInfo);
            holder.llShippingMethod = (LinearLayout) convertView.findViewById(R.id.llShippingMethod);
            holder.llDistribution = (LinearLayout) convertView.findViewById(R.id.llDistribution);
            // The holder owns its own list object, handed once to the nested adapter. On reuse
            // that same object is cleared, refilled and the adapter notified, so the nested
            // adapter never needs a new reference.
            holder.listGoods = new ArrayList<Map<String, Object>>();
            holder.listGoods.addAll(goodList);
            holder.goodsInfoListViewAdapter = new GoodsInfoListViewAdapter<Map<String, Object>>(context, holder.listGoods);
            holder.lvGoodsInfo.setAdapter(holder.goodsInfoListViewAdapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.listGoods.clear();
            holder.listGoods.addAll(goodList);
            holder.goodsInfoListViewAdapter.notifyDataSetChanged();
        }
        holder.tvVoucherInfo.setText(mi.getVoucherInfo());
        VoucherBiz.setVoucherInfoBackground(holder.tvVoucherInfo, mi.getVoucherInfo(), context);
        holder.tvBusiness.setText(mi.getMerchantName());
        holder.tvShippingMethod.setText(mi.getSelectedDispatchName());
        holder.tvGoodsNum.setText(mi.getSingleGoodsNumber() + "件商品");
        holder.tvAllContent.setText("¥" + mi.getSingleTotalPrice());

        // 添加优惠券点击
        holder.llVoucher.setOnClickListener(new MyOnClickListener(position));
        // Both listeners are replaced on every bind, so a recycled row reports the position it now
        // shows rather than the one it was created for.
        holder.llShippingMethod.setOnClickListener(new MyOnClickListener(position));
        String dispatchType = mi.getDispatchType();
        String postFee = mi.getShipCost();
        String deliverFee = mi.getDispatchFee();
        setDispatchType(holder, dispatchType, postFee, deliverFee);
        return convertView;
    }

    /**
     * Example: type "3" with deliverFee "8" hides llPostage and shows llDistribution reading "¥8".
     * Type "1" with postFee "10" shows llPostage reading "¥10".
     */
    private void setDispatchType(ViewHolder holder, String dispatchType, String postFee, String deliverFee) {
        if (DISPATCH_MAIL.equals(dispatchType)) {
            // 显示邮费
            holder.llPostage.setVisibility(View.VISIBLE);
            holder.llDistribution.setVisibility(View.GONE);
            holder.tvPostage.setText("¥" + postFee);
        } else if (DISPATCH_DELIVERED.equals(dispatchType)) {
            // 显示配送费
            holder.llPostage.setVisibility(View.GONE);
            holder.llDistribution.setVisibility(View.VISIBLE);
            holder.tvDistribution.setText("¥" + deliverFee);
        } else if (DISPATCH_RECEIPT.equals(dispatchType)) {
            // 隐藏邮费和配送费
            holder.llPostage.setVisibility(View.GONE);
            holder.llDistribution.setVisibility(View.GONE);
            holder.tvPostage.setText("¥0");
        } else {
            holder.llPostage.setVisibility(View.GONE);
            holder.llDistribution.setVisibility(View.GONE);
        }
    }

    /**
     * Jumps only when VoucherBiz.hasVoucher accepts the merchant's voucher text. Before jumping it
     * stores the merchant ID as the voucher-list key in the shared SelectedVoucherIDListHelper.
     * The cast requires context to be a ShoppingConfirmOrderActivity, or it throws
     * ClassCastException.
     */
    private void jumpToVoucherList(MerchantInfo merchantInfo) {
        if (VoucherBiz.hasVoucher(merchantInfo.getVoucherInfo(), true)) {
            SelectedVoucherIDListHelper.getInstance().setVoucherListMapKey(merchantInfo.getMerID());
            JumpManager.jumpToVoucherListWithMerchant((ShoppingConfirmOrderActivity) context,
                    merchantInfo.getMerID(), merchantInfo.getSingleTotalPrice(), merchantInfo.getGoodsID(), JumpManager.RESULT_CODE_VOUCHER_LIST);
        }
    }

    class ViewHolder {
        private TextView tvBusiness;
        private TextView tvGoodsNum;
        private TextView tvAllContent;
        private TextView tvPostage;
        private TextView tvDistribution;
        private TextView tvShippingMethod;
        private TextView tvVoucherInfo;
        private ShoppingCarListView lvGoodsInfo;
        private LinearLayout llDistribution;
        private LinearLayout llPostage;
        private LinearLayout llVoucher;
        private LinearLayout llShippingMethod;
        private GoodsInfoListViewAdapter goodsInfoListViewAdapter;
        private List<Map<String, Object>> listGoods;
    }

    /**
     * One listener type serves both clickable rows and tells them apart by view ID; position is
     * the row index captured at bind time.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int position;

        private MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llVoucher:
                    if (tehuiStatus == 1) {
                        ToastHelper.getInstance().displayToastWithQuickClose("特惠中，无法使用抵用券");
                        return;
                    }
                    // Looks the merchant up again by position at click time, so it uses whatever
                    // the helper holds at that index then.
                    jumpToVoucherList(merchant.getMerchantInfoList().get(position));
                    break;

                case R.id.llShippingMethod:
                    showDispatchTypePopupWindow(v, position);
                    break;

                default:
                    break;
            }
        }
    }

    private void showDispatchTypePopupWindow(View view, final int position) {
        dispatchInfoList = merchant.getMerchantInfoList().get(position).getDispatchList();
        // A null or empty list shows a toast asking the user to contact support. Exactly one
        // option shows a toast saying there is no other choice, with no popup. Two or more options
        // open the popup.
        if (dispatchInfoList != null && dispatchInfoList.size() > 0) {
            if (dispatchInfoList.size() == 1) {
                ToastHelper.getInstance()._toast("该商户无其他配送方式");
                return;
            }
            popDispatch = new GoodsDispatchPopupWindow(context, dispatchInfoList);
            popDispatch.setOnGoodsPopupWindowClickListener(new GoodsDispatchPopupWindow.OnGoodsPopupWindowItemClickListener() {
                @Override
                public void onPopupWindowItemClick(int clickPositon, String strItemData) {
                    // The chosen index is recorded in the BuyFresh singleton before the merchant
                    // is updated.
                    BuyFresh.getInstance().setSpTyprPosition(clickPositon);
                    Map<String, Object> dispatchInfo = dispatchInfoList.get(clickPositon);
                    MerchantInfo mi = merchant.getMerchantInfoList().get(position);
                    // String.valueOf turns a missing key into the text "null" rather than null, so
                    // every setter below receives a non-null string.
                    String dispatchType = String.valueOf(dispatchInfo.get("dispatchType"));
                    mi.setDispatchType(dispatchType);
                    String postFee = String.valueOf(dispatchInfo.get("shipCost"));
                    mi.setShipCost(postFee);
                    String deliverFee = String.valueOf(dispatchInfo.get("dispatchFee"));
                    mi.setDispatchFee(deliverFee);
                    mi.setDispatchID(String.valueOf(dispatchInfo.get("dispatchID")));
                    mi.setSelectedDispatchName(String.valueOf(dispatchInfo.get("dispatchName")));
                    mi.setLimitFee(String.valueOf(dispatchInfo.get("limitFee")));
                    // Runs after the new limit fee has been stored, so the helper works from the
                    // chosen dispatch's values for this merchant.
                    merchant.setFreeIfOverLimitFee(position);
                    mDispatchChangeListener.onChange();
                    popDispatch.dismiss();
                    // Rebinding makes the row show the new dispatch name and the fee row for the
                    // new type.
                    notifyDataSetChanged();
                }
            });
            popDispatch.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            ToastHelper.getInstance()._toast("该商户未添加配送方式，请联系客服");
        }
    }

    public interface OnDispatchChangeListener {
        void onChange();
    }

    /**
     * Null until setOnDispatchChangeListener is called; the popup callback calls onChange on it.
     */
    private OnDispatchChangeListener mDispatchChangeListener;
}

/*
 * Renders one goods order per row: the total, the status text, an action button chosen from the
 * numeric status, an optional refund amount and a nested list of the order's goods. When showDate
 * is on, a date header appears wherever the date differs from the previous row. Each row stores
 * its status, order map, order id and order type as view tags. The shared click listeners read
 * those tags back and either call the jumpInterface set by the owner or open the order detail
 * screen. setList swaps the backing list, and the owner follows it with notifyDataSetChanged.
 */
package com.taltarex.mobile.goodsOrder.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.jump.OrderJumper;
import com.common.util.MoneyUtil2;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.goodsOrder.biz.OrderBiz;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GoodsOrderAdapter<T> extends FatherAdapter<T> {
    private Context context;
    /**
     * Backing rows, each map being one order as received from the server; setList replaces this
     * reference.
     */
    private List<Map<String, Object>> list;
    /**
     * Goods of the row bound most recently; reassigned on every getView.
     */
    private List<Map<String, Object>> goods;
    /**
     * Must be set through setJump before any row button is clicked, because jump calls it without
     * a null check.
     */
    public jumpInterface jump;

    public GoodsOrderAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Off by default. When on, showOrderDate shows a date header above a row whose date differs
     * from the row before.
     */
    private boolean showDate = false;

    public void showDate(boolean flag) {
        showDate = flag;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check, so callers must pass a position below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {

        private Button btnDeliver;
        private TextView tvCommName;
        private TextView tvTotalMoney;
        private TextView tvStatus;
        private TextView tvRefundMoney;
        private ScrollListView slvGoods;
        private LinearLayout llOrderDate;
        private TextView tvOrderDate;
        private LinearLayout llMyGoods;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the layout and finds the views only for a new row; recycled rows reuse the
        // holder kept in the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_order_item, null);
            holder.btnDeliver = (Button) view.findViewById(R.id.btnDeliver);
            holder.tvCommName = (TextView) view.findViewById(R.id.tvCommName);
            holder.tvTotalMoney = (TextView) view.findViewById(R.id.tvTotalMoney);
            holder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            holder.tvRefundMoney = (TextView) view.findViewById(R.id.tvRefundMoney);
            holder.slvGoods = (ScrollListView) view.findViewById(R.id.slvGoods);
            holder.llOrderDate = (LinearLayout) view.findViewById(R.id.llOrderDate);
            holder.tvOrderDate = (TextView) view.findViewById(R.id.tvOrderDate);
            holder.llMyGoods = (LinearLayout) view.findViewById(R.id.llMyGoodsItem);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        Map<String, Object> map = list.get(position);

        String viewType = String.valueOf(map.get("viewType"));
        String totalCost = String.valueOf(list.get(position).get("totalCost"));
        // viewType "2" passes the total through MoneyUtil2.trimZero and adds a unit suffix. Any
        // other value, including a missing key read as "null", gets the currency prefix, so
        // "12.50" becomes "¥12.50".
        if ("2".equals(viewType)) {
            totalCost = MoneyUtil2.trimZero(totalCost) + "ml橙汁";
        } else {
            totalCost = "¥" + totalCost;
        }
        holder.tvTotalMoney.setText("订单总额：" + totalCost);

        String orderStatus = String.valueOf(map.get("orderStatus1"));
        String refundMoney = String.valueOf(map.get("refundMoney"));
        holder.tvStatus.setText(orderStatus);
        // A missing or non-numeric orderStatus leaves status at -1, which matches none of the
        // branches below.
        int status = -1;
        try {
            status = Integer.parseInt(String.valueOf(map.get("orderStatus")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Reset to orange on every bind because the refund branches turn the total grey and the
        // view may be recycled.
        holder.tvTotalMoney.setTextColor(context.getResources().getColor(R.color.lightOrange));

        // 显示退款
        Integer[] num = {4, 5, 6, 7, 8, 9, 12, 13};
        // Status 0 offers payment. When the status text reads timed out, the button is made
        // INVISIBLE rather than GONE, so it keeps its space.
        if (status == 0) {
            holder.tvRefundMoney.setVisibility(View.GONE);
            if ("已超时".equals(orderStatus)) {
                holder.btnDeliver.setVisibility(View.INVISIBLE);
            } else {
                holder.btnDeliver.setVisibility(View.VISIBLE);
            }
            holder.btnDeliver.setText("立即支付");
        } else if (status == 2 || status == 10) {
            // Statuses 2 and 10 offer confirm receipt, which jump routes to confirm. Statuses 1
            // and 3 below show neither button nor refund.
            holder.tvRefundMoney.setVisibility(View.GONE);
            holder.btnDeliver.setVisibility(View.VISIBLE);
            holder.btnDeliver.setText("确认收货");
        } else if (status == 1 || status == 3) {
            holder.tvRefundMoney.setVisibility(View.GONE);
            holder.btnDeliver.setVisibility(View.GONE);
        } else if (Arrays.asList(num).contains(status)) {
            holder.btnDeliver.setVisibility(View.GONE);
            if (StringUtil.isBlank(refundMoney)) {
                holder.tvRefundMoney.setVisibility(View.GONE);
            } else {
                holder.tvRefundMoney.setVisibility(View.VISIBLE);
                holder.tvTotalMoney.setTextColor(context.getResources().getColor(R.color.text_grey));
                holder.tvRefundMoney.setText("退款金额：¥" + refundMoney);
            }
        } else if (status == 11) {
            holder.tvRefundMoney.setVisibility(View.VISIBLE);
            holder.btnDeliver.setVisibility(View.VISIBLE);
            holder.tvTotalMoney.setTextColor(context.getResources().getColor(R.color.text_grey));
            holder.tvRefundMoney.setText("退款金额：¥" + refundMoney);
            holder.btnDeliver.setText("返回商品");
        }
        holder.tvCommName.setText(String.valueOf(map.get("merchantName")));
        // Parsed without a guard, so readFlag must be numeric. A value of 0 marks an unread order
        // with a highlight colour and bold text.
        int readFlag = Integer.parseInt(String.valueOf(map.get("readFlag")));
        if (readFlag == 0) {
            holder.tvCommName.setTextColor(context.getResources().getColor(R.color.result_view));
            holder.tvStatus.getPaint().setFakeBoldText(true);
            holder.tvCommName.getPaint().setFakeBoldText(true);
        } else {
            holder.tvCommName.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.tvStatus.getPaint().setFakeBoldText(false);
            holder.tvCommName.getPaint().setFakeBoldText(false);
        }

        // Keyed tags, using view ids as keys, carry the status and the whole order map to
        // onClickListener, which reads them back with the same keys.
        holder.btnDeliver.setTag(R.id.btnDeliver, status);
        holder.btnDeliver.setTag(R.id.tvOrderDate, map);
        holder.btnDeliver.setOnClickListener(onClickListener);
        // orderID and orderType are read back with a String cast, so both values must be strings.
        holder.llMyGoods.setTag(R.id.slvGoods, map.get("orderID"));
        holder.llMyGoods.setTag(R.id.llMyGoodsItem, map.get("orderType"));
        holder.llMyGoods.setOnClickListener(onClickListener);

        // A new child adapter is built on every bind. A missing goods entry becomes an empty list,
        // so the nested list shows nothing.
        goods = (List<Map<String, Object>>) map.get("goods");
        if (goods == null) {
            goods = new ArrayList<Map<String, Object>>();
        }

        GoodsOrderListChildrenAdapter<Map<String, Object>> adapter = new GoodsOrderListChildrenAdapter<>(context, goods);
        adapter.setViewType(viewType);
        holder.slvGoods.setAdapter(adapter);
        holder.slvGoods.setTag(R.id.slvGoods, map.get("orderID"));
        holder.slvGoods.setTag(R.id.llMyGoodsItem, map.get("orderType"));
        holder.slvGoods.setOnItemClickListener(onItemClickListener);

        String tscreate = String.valueOf(map.get("tscreate"));
        showOrderDate(holder, position, tscreate);

        return view;
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tags are read from the parent list, which getView tagged as slvGoods, so tapping
            // any goods item opens its order's detail.
            String orderID = (String) parent.getTag(R.id.slvGoods);
            String orderType = (String) parent.getTag(R.id.llMyGoodsItem);
            jumpToGoodOrderDetail(orderID, orderType);
        }
    };

    /**
     * The first row compares against "0". For example, if rows 3 and 4 format to the same date,
     * row 4 hides its header.
     */
    private void showOrderDate(ViewHolder holder, int position, String tscreate) {
        if (showDate) {
            String preDate = "0";
            if (position > 0) {
                preDate = list.get(position - 1).get("tscreate").toString();
            }

            String preData1 = OrderBiz.formatDateTime(preDate);
            String date1 = OrderBiz.formatDateTime(tscreate);

            if (!preData1.equals(date1)) {
                holder.llOrderDate.setVisibility(View.VISIBLE);
                holder.tvOrderDate.setText(date1);
            } else {
                holder.llOrderDate.setVisibility(View.GONE);
            }
        } else {
            holder.llOrderDate.setVisibility(View.GONE);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btnDeliver:
                    // The cast needs the Integer tag set in getView. A row with status -1 falls to
                    // the default case of jump and does nothing.
                    int status = (Integer) v.getTag(R.id.btnDeliver);
                    Map<String, Object> map = (Map<String, Object>) v.getTag(R.id.tvOrderDate);
                    jump(status, map);
                    break;
                case R.id.llMyGoodsItem:
                    String orderID = (String) v.getTag(R.id.slvGoods);
                    String orderType = (String) v.getTag(R.id.llMyGoodsItem);
                    jumpToGoodOrderDetail(orderID, orderType);
                    break;

            }
        }

    };

    /**
     * Casts context to Activity, so the adapter must be created with an Activity.
     */
    private void jumpToGoodOrderDetail(String orderID, String orderType) {
        OrderJumper.jumpToGoodOrderDetail((Activity) context, orderID, orderType);
    }

    /**
     * Maps status to a callback: 0 calls pay with the whole map, 2 and 10 call confirm with
     * orderID, and 11 calls backGood with applicationID. Other statuses do nothing.
     */
    private void jump(int status, Map<String, Object> map) {
        switch (status) {
            case 0:
                jump.pay(map);
                break;

            case 2:
                String orderID = String.valueOf(map.get("orderID"));
                jump.confirm(orderID);
                break;
            case 11:
                String applicationID = String.valueOf(map.get("applicationID"));
                jump.backGood(applicationID);
                break;
            case 10:
                jump.confirm(String.valueOf(map.get("orderID")));
                break;
            default:
                break;
        }
    }

    public void setJump(jumpInterface jump) {
        this.jump = jump;
    }

    public interface jumpInterface {
        void pay(Map<String, Object> map);

        void confirm(String orderID);

        void backGood(String applicationID);
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // Unchecked cast, so the list must hold maps. The caller must call notifyDataSetChanged
        // for the change to show.
        this.list = (List<Map<String, Object>>) list;
        return this;
    }

}

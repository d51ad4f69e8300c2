/*
 * Lists car wash orders as cards, one per order map. Each card shows a fixed title, a status label
 * from the orderStatus code, the total cost and a nested list of the order's items drawn by
 * WashCarOrderListChildrenAdapter. Tapping the card or a nested item opens WashCarDetailActivity
 * with the orderID. Unpaid orders (status "0") also show a pay button. It asks the server for a
 * trade number through PayManageImpl, and the callback then opens UsersPaidActivity with the
 * payment details in a bundle. Card and pay taps first check the network and show a toast when
 * offline.
 */
package com.taltarex.mobile.washcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.goodsrent.activity.GoodsRentOrderDetailActivity;
import com.taltarex.mobile.main.activity.ServiceOrderActivity;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;
import com.taltarex.mobile.pay.biz.PayManageImpl;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.pay.interfaze.IOuttradenoCallBack;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.washcar.activity.WashCarDetailActivity;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WashCarOrderFirstListViewAdapter<T> extends FatherAdapter<T> {

    private Context context;
    private List<Map<String, Object>> list;
    /**
     * Scratch list for the row being drawn. Each getView replaces it, and the child adapter
     * receives this reference.
     */
    private List<Map<String, Object>> goods;
    private ImageDownloader image;

    public WashCarOrderFirstListViewAdapter(Context context, List<Map<String, Object>> list) {
        super();
        this.image = ImageDownloader.getImageDownloader();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mygoods_order_parent, null);
            holder.llMyGoods = (LinearLayout) convertView.findViewById(R.id.llMyGoodsItem);
            holder.tvRemainTime = (TextView) convertView.findViewById(R.id.tvRemainTime);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.rlTotalPrice = (RelativeLayout) convertView.findViewById(R.id.rlTotalPrice);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.lvChildren = (ScrollListView) convertView.findViewById(R.id.lvChildren);
            holder.btnConfirmPaid = (Button) convertView.findViewById(R.id.btnConfirmPaid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvRemainTime.setText("DD洗车");
        // orderStatus must be non-null in every order map. Codes missing from the switch, such as
        // "7", leave the label empty.
        String orderStatus = list.get(position).get("orderStatus").toString();
        String status = "";
        switch (orderStatus) {
            case "0":
                status = "待付款";
                break;
            case "1":
                status = "已付款";
                break;
            case "2":
                status = "已超时";
                break;
            case "3":
                status = "已派单";
                break;
            case "4":
                status = "已取消";
                break;
            case "5":
                status = "服务中";
                break;
            case "6":
                status = "已完成";
                break;
            case "8":
                status = "已退款";
                break;
        }
        holder.tvStatus.setText(status);

        Map<String, Object> map = list.get(position);

        // totalCost must be present. Its text goes through MoneyUtil.handleMoney and gets the yuan
        // sign in front.
        holder.tvMoney.setText("¥" + MoneyUtil.handleMoney(list.get(position).get("totalCost").toString()));
        // Visibility is set both ways because a reused card may still show the button from another
        // order.
        if ("0".equals(list.get(position).get("orderStatus").toString())) {
            holder.btnConfirmPaid.setVisibility(View.VISIBLE);
        } else {
            holder.btnConfirmPaid.setVisibility(View.GONE);
        }

        // orderInfo must be non-null because toString is called on it. A blank value gives an
        // empty item list; otherwise the value is cast to a list of maps.
        if (!StringUtil.isBlank(map.get("orderInfo").toString()))
            goods = (List<Map<String, Object>>) map.get("orderInfo");
        else {
            goods = new ArrayList<Map<String, Object>>();
        }

        // New listeners are attached on every bind so each tap carries this row's map, not the map
        // of the order that first used the reused card.
        holder.btnConfirmPaid.setOnClickListener(new listener(map));
        holder.llMyGoods.setOnClickListener(new listener(map));
        // Returning false leaves the long press unconsumed.
        holder.llMyGoods.setOnLongClickListener(longListener);

        if (goods == null) {
            goods = new ArrayList<Map<String, Object>>();
        }

        // The child adapter is made once per holder. After that it is given the new row's items
        // and refreshed, so a reused card does not keep the previous order's items.
        if (holder.adapter == null) {
            holder.adapter = new WashCarOrderListChildrenAdapter<Map<String, Object>>(context, goods);
            holder.lvChildren.setAdapter(holder.adapter);
        } else {
            holder.adapter.setList(goods);
            holder.adapter.notifyDataSetChanged();
        }

        holder.lvChildren.setOnItemClickListener(new itemListener(map));
        return convertView;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        this.list = (List<Map<String, Object>>) list;
        return this;
    }

    class ViewHolder {
        private LinearLayout llMyGoods;
        private RelativeLayout rlTotalPrice;
        private TextView tvRemainTime;
        private TextView tvStatus;
        private TextView tvMoney;
        private Button btnConfirmPaid;
        private ScrollListView lvChildren;
        /**
         * Null until the holder first binds a row, then kept with the holder for every later row
         * it shows.
         */
        WashCarOrderListChildrenAdapter<Map<String, Object>> adapter;
    }

    /**
     * Serves both the card and the pay button and tells them apart by view ID. The intent and
     * bundle belong to the listener, so repeated taps on the same row reuse them.
     */
    class listener implements View.OnClickListener {
        private Map<String, Object> map = null;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        public listener(Map<String, Object> map) {
            super();
            this.map = map;
        }

        @Override
        public void onClick(View v) {
            if (!NetworkUtil.isConnectedNet(context)) {
                Toast.makeText(context, context.getResources().getString(com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT).show();
            } else {
                switch (v.getId()) {
                    // The card is matched by llMyGoodsItem because llMyGoods is bound to that ID
                    // in getView.
                    case R.id.llMyGoodsItem:
                        // orderID must be present, since toString fails on a missing value.
                        intent.putExtra("orderID", map.get("orderID").toString());
                        intent.setClass(context, WashCarDetailActivity.class);
                        context.startActivity(intent);
                        break;
                    case R.id.btnConfirmPaid:
                        PayManageImpl instance = new PayManageImpl(new IOuttradenoCallBack() {

                            @Override
                            public void data(JSONObject json) {
                                // The cast needs the adapter's context to be a
                                // ServiceOrderActivity. It is registered with ExitApplication
                                // before the payment screen opens.
                                ExitApplication.getInstance().addMainActivity((ServiceOrderActivity) context);
                                Map<String, Object> mapEntity = null;
                                // If the entity cannot be parsed, "outtradeno" and "points" are
                                // missing, so the payment screen does not open.
                                try {
                                    // The response's "entity" is parsed into a map, which must
                                    // hold non-null outtradeno and points.
                                    mapEntity = JSONHelper.jsonToMap(json.get("entity").toString());
                                    bundle.putString("outtradeno", mapEntity.get("outtradeno").toString());
                                    bundle.putString("points", mapEntity.get("points").toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                bundle.putString("orderInfo", "DD洗车");
                                // totalPrice is display text with the yuan sign, while totalCost
                                // keeps the raw value. String.valueOf turns missing keys into
                                // "null" rather than failing.
                                bundle.putString("totalPrice", "¥" + map.get("totalCost"));
                                bundle.putString("totalCost", String.valueOf(map.get("totalCost")));
                                bundle.putString("orderID", String.valueOf(map.get("orderID")));
                                bundle.putString("status", "goods");
                                bundle.putBoolean("orderList", true);
                                bundle.putString("type", PaymentModule.mode[11]);
                                bundle.putString("orderType", String.valueOf(map.get("orderType")));

                                intent.putExtras(bundle);
                                intent.setClass(context, UsersPaidActivity.class);
                                context.startActivity(intent);
                            }
                        });

                        // The payment screen opens only from the callback above, once the server
                        // answers for this orderID.
                        instance.getOuttradenoFromServer(map.get("orderID").toString(), 16);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shared by every card; it does nothing but decline the long press.
     */
    private View.OnLongClickListener longListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    /**
     * A tap on any nested item opens the same order's detail, whichever item it is. Unlike the
     * card tap, no network check is made here.
     */
    private class itemListener implements AdapterView.OnItemClickListener {
        private Map<String, Object> map = null;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        public itemListener(Map<String, Object> map) {
            super();
            this.map = map;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            intent.putExtra("orderID", map.get("orderID").toString());
            intent.setClass(context, WashCarDetailActivity.class);
            context.startActivity(intent);
        }
    }
}

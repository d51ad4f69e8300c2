/*
 * Shows the current community's shopping cart. onResume reads the locally stored product IDs and
 * quantities and asks the server for their details; the handler passes the reply to
 * handleGoodList, which builds the in-memory goods list. Checking, quantity changes, deletion and
 * select-all edit that list, persist quantity or deletion through ShoppingCartBiz, and call
 * updateView to refresh the empty hint, select-all icon, total and rows. settle groups the checked
 * goods by merchant and opens ShoppingConfirmOrderActivity.
 */
package com.taltarex.mobile.shoppingcart.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.common.jump.CommonJumper;
import com.common.sp.UserSp;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.confirmOrder.activity.ShoppingConfirmOrderActivity;
import com.taltarex.mobile.confirmOrder.biz.GoodsHttpBiz;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车: 本地保存的商品，按商家从服务器取最新价格，勾选后结算
 */
public class ShoppingCartActivity extends TaltaRexBaseActivity implements View.OnClickListener {

    private static final int WHAT_GOOD_LIST = 1;

    private ListView lvShoppingCart;
    private ImageView ivSelectAll;
    private TextView tvCartTotal;
    private TextView tvCartEmpty;
    /**
     * The adapter reads the goods field directly, so the list that deleteSelected swaps in needs
     * only a notify, not a new adapter.
     */
    private CartAdapter adapter;

    /**
     * 每个商品: merID, productID, goodsName, pdtDesc, price, sellPloyID, num, selected
     */
    private List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.shopping_cart);
        lvShoppingCart = (ListView) findViewById(R.id.lvShoppingCart);
        ivSelectAll = (ImageView) findViewById(R.id.ivSelectAll);
        tvCartTotal = (TextView) findViewById(R.id.tvCartTotal);
        tvCartEmpty = (TextView) findViewById(R.id.tvCartEmpty);
        ivSelectAll.setOnClickListener(this);
        findViewById(R.id.tvCartDelete).setOnClickListener(this);
        findViewById(R.id.tvCartSettle).setOnClickListener(this);
        adapter = new CartAdapter();
        lvShoppingCart.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up cart rows saved since the screen was last shown, and
        // it also rechecks every item, because handleGoodList marks each good as selected.
        requestGoodList();
    }

    private void requestGoodList() {
        List<Map<String, String>> local = ShoppingCartBiz.getGoodsList();
        // With nothing stored locally no request is made: the list is cleared and the empty hint
        // is shown at once.
        if (local.isEmpty()) {
            goods.clear();
            updateView();
            return;
        }
        ArrayList<String> productIDs = new ArrayList<String>();
        for (Map<String, String> m : local) {
            productIDs.add(m.get("productID"));
        }
        // The handler closes this dialog whatever message comes back.
        showDialog(this);
        GoodsHttpBiz.getSelectedMerchantGoodList(productIDs, handler, WHAT_GOOD_LIST);
    }

    private void handleGoodList(String content) {
        // Quantities come from the local table rather than the reply, and this lookup by productID
        // also decides which returned goods are kept.
        Map<String, String> localNum = new HashMap<String, String>();
        for (Map<String, String> m : ShoppingCartBiz.getGoodsList()) {
            localNum.put(m.get("productID"), m.get("num"));
        }
        goods.clear();
        Map<String, Object> map = JSONHelper.jsonToMap(content);
        // If jsonToMap yields null or the reply has no "pageEntity" list, the goods list stays
        // empty.
        List<Map<String, Object>> merchants = map == null ? null : (List<Map<String, Object>>) map.get("pageEntity");
        if (merchants != null) {
            for (Map<String, Object> merchant : merchants) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) merchant.get("goods");
                if (list == null) {
                    continue;
                }
                for (Map<String, Object> good : list) {
                    String productID = String.valueOf(good.get("productID"));
                    // Returned goods that are not in the local cart are skipped. Local rows the
                    // server does not return are not shown but stay stored.
                    if (!localNum.containsKey(productID)) {
                        continue;
                    }
                    // Each kept good is stamped with its merchant's merID for grouping in settle,
                    // the local quantity as a string, and a checked state.
                    good.put("merID", String.valueOf(merchant.get("merID")));
                    good.put("num", localNum.get(productID));
                    good.put("selected", true);
                    goods.add(good);
                }
            }
        }
        updateView();
    }

    private boolean isSelectAll() {
        for (Map<String, Object> good : goods) {
            if (!isSelected(good)) {
                return false;
            }
        }
        // The loop stops at the first unchecked good. An empty cart counts as not all selected, so
        // the icon shows unchecked, and pressing it changes nothing.
        return !goods.isEmpty();
    }

    private boolean isSelected(Map<String, Object> good) {
        // Boolean.TRUE.equals treats a missing or non-boolean value as unchecked.
        return Boolean.TRUE.equals(good.get("selected"));
    }

    /**
     * 合计: 勾选商品的单价 × 数量
     */
    private String getTotalPrice() {
        // Adds DecimalUtil.multiply(num, price) for each checked good, starting from "0", so with
        // nothing checked the total stays "0". settle passes this same value on as the goods
        // price.
        String total = "0";
        for (Map<String, Object> good : goods) {
            if (isSelected(good)) {
                total = DecimalUtil.add(total, DecimalUtil.multiply(String.valueOf(good.get("num")),
                        String.valueOf(good.get("price"))));
            }
        }
        return total;
    }

    private void updateView() {
        tvCartEmpty.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        ShoppingCartBiz.checkItemHouse(isSelectAll(), ivSelectAll);
        tvCartTotal.setText(getString(R.string.format_cart_total, getTotalPrice()));
        adapter.notifyDataSetChanged();
    }

    private void changeNum(Map<String, Object> good, int delta) {
        // The quantity is stored as a string and parsed each time. With num "1" and delta -1 the
        // result 0 is below 1, so the change is ignored and this screen never takes a quantity
        // under 1.
        int num = Integer.parseInt(String.valueOf(good.get("num"))) + delta;
        if (num < 1) {
            return;
        }
        good.put("num", String.valueOf(num));
        // The new quantity is written at once, updating this product's local row in the current
        // community.
        ShoppingCartBiz.saveGoodNum(String.valueOf(good.get("productID")), String.valueOf(num));
        updateView();
    }

    private void deleteSelected() {
        // Unchecked goods are copied into a new list while checked ones are deleted from the local
        // table. The adapter sees the new list because it reads the field on every call.
        List<Map<String, Object>> left = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> good : goods) {
            if (isSelected(good)) {
                ShoppingCartBiz.delGood(String.valueOf(good.get("productID")));
            } else {
                left.add(good);
            }
        }
        goods = left;
        updateView();
    }

    /**
     * 结算: 勾选的商品按商家分组传给确认订单
     */
    private void settle() {
        // Without an access token the user is sent to login, and nothing is grouped.
        if (TextUtils.isEmpty(UserSp.getAccessToken())) {
            ToastHelper.getInstance()._toast("请先登录");
            CommonJumper.jumpToLogin(this);
            return;
        }
        ArrayList<String> productIDs = new ArrayList<String>();
        // Concrete ArrayList and HashMap types are used so the whole structure can travel in the
        // Intent as Serializable extras.
        ArrayList<HashMap<String, Object>> merchants = new ArrayList<HashMap<String, Object>>();
        Map<String, HashMap<String, Object>> byMerID = new HashMap<String, HashMap<String, Object>>();
        // Merchants keep the order in which their first checked good appears. For checked goods A
        // (merchant 1), B (merchant 2) and C (merchant 1), the result is merchant 1 with [A, C]
        // and merchant 2 with [B], and productIDs is [A, B, C].
        for (Map<String, Object> good : goods) {
            if (!isSelected(good)) {
                continue;
            }
            String merID = String.valueOf(good.get("merID"));
            HashMap<String, Object> merchant = byMerID.get(merID);
            if (merchant == null) {
                merchant = new HashMap<String, Object>();
                merchant.put("merID", merID);
                merchant.put("productIDs", new ArrayList<String>());
                merchant.put("orderNumber", new ArrayList<String>());
                merchant.put("sellPloyID", new ArrayList<String>());
                byMerID.put(merID, merchant);
                merchants.add(merchant);
            }
            // The three per-merchant lists are parallel: index i in productIDs, orderNumber and
            // sellPloyID describes the same good.
            String productID = String.valueOf(good.get("productID"));
            productIDs.add(productID);
            ((ArrayList<String>) merchant.get("productIDs")).add(productID);
            ((ArrayList<String>) merchant.get("orderNumber")).add(String.valueOf(good.get("num")));
            ((ArrayList<String>) merchant.get("sellPloyID")).add(String.valueOf(good.get("sellPloyID")));
        }
        // A cart with no checked goods shows a prompt and does not open the confirmation screen.
        if (productIDs.isEmpty()) {
            ToastHelper.getInstance()._toast("请选择商品");
            return;
        }
        Intent intent = new Intent(this, ShoppingConfirmOrderActivity.class);
        intent.putExtra(ShoppingConfirmOrderActivity.SHOPPING_CART_LIST, merchants);
        intent.putExtra(ShoppingConfirmOrderActivity.PRODUCT_LIST_IDS, productIDs);
        intent.putExtra(ShoppingConfirmOrderActivity.GOODS_PRICES, getTotalPrice());
        intent.putExtra(ShoppingConfirmOrderActivity.TYPE, PaymentModule.mode[1]);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSelectAll:
                // Toggles as a group: if every good is checked, all are unchecked; otherwise all
                // are checked.
                boolean select = !isSelectAll();
                for (Map<String, Object> good : goods) {
                    good.put("selected", select);
                }
                updateView();
                break;
            case R.id.tvCartDelete:
                deleteSelected();
                break;
            case R.id.tvCartSettle:
                settle();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closing first means success, login and error replies all dismiss the dialog opened
            // in requestGoodList.
            closeDialog();
            switch (msg.what) {
                case WHAT_GOOD_LIST:
                    handleGoodList(String.valueOf(msg.obj));
                    break;
                case 1011:
                    isLogin(dialog);
                    break;
                default:
                    ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
                    break;
            }
        }
    };

    /**
     * Rows are bound straight from the activity's goods field, so the adapter follows whichever
     * list the field currently holds.
     */
    private class CartAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_shopping_cart, parent, false);
            }
            final Map<String, Object> good = goods.get(position);
            ImageView ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
            ShoppingCartBiz.checkItemHouse(isSelected(good), ivCheck);
            ((TextView) convertView.findViewById(R.id.tvGoodsName)).setText(String.valueOf(good.get("goodsName")));
            ((TextView) convertView.findViewById(R.id.tvSpecsName)).setText(String.valueOf(good.get("pdtDesc")));
            ((TextView) convertView.findViewById(R.id.tvUnitPrice)).setText("¥" + good.get("price"));
            ((TextView) convertView.findViewById(R.id.tvCount)).setText(String.valueOf(good.get("num")));
            // Listeners are set again on every bind, so a recycled row acts on the good it now
            // shows rather than the one it was created for.
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this good flips; updateView then refreshes the total, the select-all
                    // icon and the rows.
                    good.put("selected", !isSelected(good));
                    updateView();
                }
            });
            convertView.findViewById(R.id.ivMinus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeNum(good, -1);
                }
            });
            convertView.findViewById(R.id.ivAdd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeNum(good, 1);
                }
            });
            return convertView;
        }
    }
}

/*
 * Lets the user pick a fee option for a parking card, places an order for it and opens the payment
 * screen with the order returned. onCreate binds views, reads the "map" extra, installs an empty
 * grid adapter and calls getValidity, which loads the card's status and expiration time and then
 * chains feeLongTimeRequest to load the fee options into listType. Tapping an option moves
 * curPosition and refreshes price and the validity range, and tapping pay posts cardsID, feeID,
 * price and couponID, then forwards fields of the response entity to UsersPaidActivity. status and
 * time must be filled by getValidity before feeLongTimeRequest or setValidityText read them.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.TimeUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.parkingcard.adapter.GridViewLongTimeAdapter;
import com.taltarex.mobile.pay.activity.UsersPaidActivity;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类型描述: 停车卡办理
 */

public class ParkingCardFeeActivity extends TaltaRexBaseActivity implements View.OnClickListener {

    private static final int PAY = 0;

    private static final int LONGTIME = 1;

    private static final int CODE = 2;

    private static final int DETEIL = 3;

    /**
     * Card status from the server; "0" makes validity start today and "1" makes it start from the
     * card's expiration time, while any other value sends no expiration_time and sets no validity
     * text.
     */
    private String status;

    /**
     * The card's expiration time, used as the range start when status is "1".
     */
    private String time;

    private TextView tvTitle;

    private TextView tvCarNumber;

    private TextView tvParkingType;

    private TextView tvPayMoney;

    private TextView tvVoucherContent;

    private TextView tvPeriodValidity;

    private TextView tvPayVoucher;

    private TextView tvPayPrice;

    private TextView tvPay;

    private GridView gvLongTime;

    private LinearLayout llPayMoney;

    private LinearLayout llVoucher;

    private LinearLayout llPeriodValidity;

    // 适配器
    private GridViewLongTimeAdapter<Map<String, Object>> adapter;

    private List<Map<String, Object>> listType;

    private Map<String, Object> mapIntent;

    private View viewPeriodValidity;

    /**
     * Index of the chosen option in listType; it starts at 0, so the first option is selected and
     * used for feeID unless the user taps another.
     */
    private int curPosition;

    /**
     * The chosen option's actual_price, sent as totalCost when paying.
     */
    private String price;

    /**
     * Never assigned in this class, so the order is posted with a null couponID; the voucher row
     * only shows a toast.
     */
    private String couponID;

    private boolean isChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_card_fee);
        // setText must run before getValidity because it fills mapIntent, and setGridViewAdapter
        // must precede it so the response handlers find adapter and listType.
        initView();
        setText();
        setGridViewAdapter();
        setGridViewItemListener();
        getValidity();
    }

    private void getValidity() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The key matches the {cardID} placeholder in the request path.
        map.put("{cardID}", String.valueOf(mapIntent.get("cardsID")));

        VolleyHttpUtil.getInstance().getWithCallback("/parkmngm/app/taltarex/service/parkingCard/{cardID}", map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                // No success check is made; a response lacking status or expiration_time throws
                // here, so the fee request is only sent once both are known.
                Map<String, Object> mapDetail = OrangeDataHandler.getMapWithEntityNoGson(jsonObject);
                status = mapDetail.get("status").toString();
                time = mapDetail.get("expiration_time").toString();
                feeLongTimeRequest();
            }
        });
    }

    private void feeLongTimeRequest() {

        showDialog(this);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("park_id", String.valueOf(mapIntent.get("parkID")));
        // For status "0" today's date (yyyy-MM-dd) is sent encoded; for "1" the card's expiration
        // passed through TimeUtil.setTime is sent instead.
        String currTime = TimeUtil.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd");
        if (status.equals("0")) {
            map.put("expiration_time", StringUtil.encode(currTime));
        } else if (status.equals("1")) {
            map.put("expiration_time", TimeUtil.setTime(time));
        }

        VolleyHttpUtil.getInstance().getWithCallback("/parkmngm/app/taltarex/service/parkingFee/app/list", map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                // listType is replaced by the response's "pageEntity" list; with options the
                // current one fills validity and price, with none the pay button is disabled and
                // greyed; getVoucherRequest(0) then prices the first option if any exists.
                listType = OrangeDataHandler.getListFromJson(jsonObject, "pageEntity", null, adapter, dialog);
                if (listType.size() > 0) {
                    setValidityText();
                } else {
                    tvPay.setEnabled(false);
                    tvPay.setBackgroundResource(R.drawable.shape_btn_gray);
                }
                getVoucherRequest(0);
            }
        });
    }

    private void setGridViewAdapter() {
        listType = new ArrayList<>();
        adapter = new GridViewLongTimeAdapter<Map<String, Object>>(this, listType);
        adapter.setSeclection(curPosition);
        gvLongTime.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setGridViewItemListener() {
        gvLongTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected option again only clears isChecked; another option updates
                // price first, and in both cases the selection, validity range and price labels
                // are refreshed.
                if (curPosition == position) {
                    isChecked = false;
                } else {
                    getVoucherRequest(position);
                }
                adapter.setSeclection(position);
                curPosition = position;
                setValidityText();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setText() {
        tvTitle.setText(getString(R.string.park_card_pay));

        // The map from the detail screen must contain carNumber, parkingType, cardsID and parkID;
        // a missing carNumber or parkingType throws here.
        mapIntent = (Map<String, Object>) getIntent().getExtras().getSerializable("map");
        tvCarNumber.setText(mapIntent.get("carNumber").toString());
        tvParkingType.setText(mapIntent.get("parkingType").toString());

    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCarNumber = (TextView) findViewById(R.id.tvCarNumber);
        tvParkingType = (TextView) findViewById(R.id.tvParkingType);
        tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
        tvVoucherContent = (TextView) findViewById(R.id.tvVoucherContent);
        tvPeriodValidity = (TextView) findViewById(R.id.tvPeriodValidity);
        tvPayVoucher = (TextView) findViewById(R.id.tvPayVoucher);
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        gvLongTime = (GridView) findViewById(R.id.gvLongTime);

        viewPeriodValidity = findViewById(R.id.viewPeriodValidity);
        llVoucher = (LinearLayout) findViewById(R.id.llVoucher);
        llPeriodValidity = (LinearLayout) findViewById(R.id.llPeriodValidity);
        llPayMoney = (LinearLayout) findViewById(R.id.llPayMoney);

        llVoucher.setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.llVoucher:
            ToastHelper.getInstance()._toast("目前暂不支持使用抵用券");
            break;
        case R.id.tvPay:
            showDialog(this);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("cardsID", String.valueOf(mapIntent.get("cardsID")));
            // When no options loaded, feeID is left out of the request.
            if (listType.size() > 0) {
                map.put("feeID", String.valueOf(listType.get(curPosition).get("id")));
            }
            map.put("totalCost", price);
            map.put("couponID", couponID);

            VolleyHttpUtil.getInstance().postWithCallback("/parkmngm/app/taltarex/service/parkingCard/parkingCardOrder", map, new VolleyHttpUtil.ResponseCallBack() {
                @Override
                public void handleResponse(JSONObject jsonObject, int errCode) {
                    // The whole response goes on as a string; startActivityForPaid reads its
                    // "entity" object.
                    startActivityForPaid(String.valueOf(jsonObject));
                }
            });

            break;
        default:
            break;
        }
    }

    private void getVoucherRequest(int position) {
        if (listType.size() > 0) {
            // With an empty list price keeps its previous value; an option without actual_price
            // throws here.
            price = listType.get(position).get("actual_price").toString();
        }
    }

    private void setValidityText() {
        if (status.equals("0")) {
            // Status "0" builds "today至<option time>" with time parsed as epoch milliseconds;
            // status "1" starts from the card's expiration instead; the text is also stored in the
            // application via setValidity.
            tvPeriodValidity.setText(TimeUtil.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd") + "至" + TimeUtil.timeStampToDate(Long.valueOf(listType.get(curPosition).get("time").toString()), "yyyy-MM-dd"));
        } else if (status.equals("1")) {
            tvPeriodValidity.setText(TimeUtil.setTime(time) + "至" + TimeUtil.timeStampToDate(String.valueOf(listType.get(curPosition).get("time")), "yyyy-MM-dd"));
        }
        CurryApplication.getInstance().setValidity(tvPeriodValidity.getText().toString());
        // String.valueOf turns a missing actual_price into the text "null" instead of throwing; an
        // actual_price of 300 shows "¥300" in both labels.
        price = String.valueOf(listType.get(curPosition).get("actual_price"));
        tvPayPrice.setText("¥" + price);
        tvPayMoney.setText("¥" + price);
    }

    private void startActivityForPaid(String msg) {
        Map<String, Object> mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg).get("entity");
        // The activity is registered with ExitApplication before UsersPaidActivity is opened with
        // request code 1.
        ExitApplication.getInstance().addPaidActivity(this);
        Bundle bundle1 = new Bundle();
        extract(bundle1, mapDetail);
        IntentHelper.getInstances().bundleWithBundleForResult(this, UsersPaidActivity.class, bundle1, 1);
    }

    /**
     * 拆分Json
     * 
     * @param bundle
     */
    private void extract(Bundle bundle, Map<String, Object> mapDetail) {
        // 待打印付款参数
        bundle.putString("totalCost", String.valueOf(mapDetail.get("totalCost")));
        // Each entity field is copied as a string, so an absent field becomes the text "null";
        // orderContent is stored under "orderInfo" and totalPrice is totalCost prefixed with ¥.
        bundle.putString("couponCost", String.valueOf(mapDetail.get("couponCost")));
        bundle.putString("outtradeno", String.valueOf(mapDetail.get("outtradeno")));
        bundle.putString("orderType", String.valueOf(mapDetail.get("orderType")));
        bundle.putString("orderInfo", String.valueOf(mapDetail.get("orderContent")));
        bundle.putString("orderType", String.valueOf(mapDetail.get("orderType")));
        bundle.putString("totalPrice", "¥" + mapDetail.get("totalCost"));
        bundle.putString("status", "pays");
        // The payment type is the sixth entry of PaymentModule.mode, and status is fixed to
        // "pays".
        bundle.putString("type", PaymentModule.mode[5]);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no result from the payment screen is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows the detail of one old-style property bill and lets the user pay it. onCreate binds the
 * views, reads orderID and commID from the intent, attaches two adapters to empty lists, then
 * requests the bill. The callback copies the reply into fields, picks the pay button or the status
 * label from status, and refills both lists. Tapping pay opens a confirm dialog with feetip, and
 * confirming creates the order from mCommID, the latest orderID and totalCost.
 */
package com.taltarex.mobile.propertyOld.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.confirmOrder.biz.ConfirmOrderHttpBiz;
import com.taltarex.mobile.propertyOld.adapter.PropertyBillDetailOldBaseInfoAdapter;
import com.taltarex.mobile.propertyOld.adapter.PropertyBillDetailOldOrderInfoAdapter;
import com.taltarex.mobile.propertyOld.biz.PropertyHttpOldBiz;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 旧版本物业费的账单明细
 */
public class PropertyBillDetailOldActivity extends TaltaRexBaseActivity {
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tvTotal)
    TextView tvTotal;
    @Bind(R.id.tvPropertyNum)
    TextView tvPropertyNum;
    @Bind(R.id.tvYuan)
    TextView tvYuan;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.lvPropertyBillBaseInfo)
    ScrollListView lvPropertyBillBaseInfo;
    @Bind(R.id.lvPropertyBillOrderInfo)
    ScrollListView lvPropertyBillOrderInfo;
    @Bind(R.id.btPayCost)
    Button btPayCost;
    @Bind(R.id.tvIsPay)
    TextView tvIsPay;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private PropertyBillDetailOldBaseInfoAdapter mBaseInfoAdapter;
    private PropertyBillDetailOldOrderInfoAdapter mOrderInfoAdapter;
    /**
     * Except for orderID, which the intent also sets, these are filled only by a successful detail
     * reply with String.valueOf text, so a missing key reads "null".
     */
    private String orderID, tip, status, feetip, totalCost;
    /**
     * apartmentID comes only from the reply, and mCommID only from the intent.
     */
    private String mCommID, apartmentID;
    private Map<String, Object> entityMap = new HashMap<String, Object>();
    /**
     * Both list fields are replaced by the reply's lists rather than appended to, and the adapters
     * receive the new list through setList.
     */
    private List<Map<String, Object>> baseInfoList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> orderInfoList = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_property_bill_detail_old);
        // Binding must follow setContentView so the ids resolve in this layout, and setAdapter
        // runs before the request so the callback finds both adapters set.
        ButterKnife.bind(this);
        getIntentInfo();
        initView();
        setAdapter();
        requestPropertyBillDetail();
        setListener();
    }

    private void getIntentInfo() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, orderID and mCommID stay null.
        if (bundle != null) {
            orderID = bundle.getString("orderID");
            mCommID = bundle.getString("commID");
        }
    }

    private void initView() {
        tvTitle.setText("账单明细");
    }

    private void setAdapter() {
        mBaseInfoAdapter = new PropertyBillDetailOldBaseInfoAdapter(PropertyBillDetailOldActivity.this, baseInfoList);
        lvPropertyBillBaseInfo.setAdapter(mBaseInfoAdapter);
        mOrderInfoAdapter = new PropertyBillDetailOldOrderInfoAdapter(PropertyBillDetailOldActivity.this, orderInfoList);
        lvPropertyBillOrderInfo.setAdapter(mOrderInfoAdapter);
    }

    private void setListener() {
        btPayCost.setOnClickListener(listener);
        this.emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPropertyBillDetail();
            }
        });
    }

    /**
     * Created as a field initializer, so it already exists when setListener assigns it; the switch
     * reacts only to btPayCost.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btPayCost:
                    // A new dialog is built on each tap, and only the right button goes on to
                    // create the order.
                    final ConfirmDialog Paydialog = new ConfirmDialog(PropertyBillDetailOldActivity.this, "提示", feetip, "取消", "确定");
                    Paydialog.show();
                    Paydialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            Paydialog.dismiss();

                        }

                        @Override
                        public void doRight() {
                            Paydialog.dismiss();
                            requestGenOrder();
                        }
                    });
                    break;
            }
        }
    };

    /***
     * 请求账单详情
     */
    private void requestPropertyBillDetail() {
        // Also run by the empty layout's tap, so a retry reuses whatever orderID the last
        // successful reply stored.
        PropertyHttpOldBiz.getPropertyBillDetail(orderID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // The empty layout is hidden on every response and shown again with NODATA
                // if parsing fails. Tapping it repeats the request.
                emptyLayout.dismiss();
                entityMap = PropertyHttpOldBiz.handlePropertyBillDetail(response);
                if (entityMap != null) {
                    // The reply's orderID replaces the one from the intent and is the value
                    // requestGenOrder sends.
                    orderID = String.valueOf(entityMap.get("orderID"));
                    tip = String.valueOf(entityMap.get("tip"));
                    status = String.valueOf(entityMap.get("status"));
                    feetip = String.valueOf(entityMap.get("feetip"));
                    totalCost = String.valueOf(entityMap.get("totalCost"));
                    apartmentID = String.valueOf(entityMap.get("apartmentID"));
                    // status is never null here because String.valueOf returns "null" for a
                    // missing value. Trace: "0" shows the pay button and hides the label while
                    // keeping its space; "2" shows the label with its layout text; anything else,
                    // such as "1" or "null", relabels it as expired on a gray background.
                    if (status.equals("0")) {
                        btPayCost.setVisibility(View.VISIBLE);
                        tvIsPay.setVisibility(View.INVISIBLE);
                    } else {
                        btPayCost.setVisibility(View.INVISIBLE);
                        if (status.equals("2")) {
                            tvIsPay.setVisibility(View.VISIBLE);
                        } else {
                            tvIsPay.setText("已过期");
                            tvIsPay.setVisibility(View.VISIBLE);
                            tvIsPay.setBackgroundResource(R.color.backgroudGray);
                        }
                    }
                    tvTip.setText(tip);
                    tvPropertyNum.setText(totalCost);
                    // The cast is unchecked, so the baseInfo and orderInfo values must be lists of
                    // maps for the adapters to read them.
                    if (mBaseInfoAdapter != null) {
                        baseInfoList = (List<Map<String, Object>>) entityMap.get("baseInfo");
                        mBaseInfoAdapter.setList(baseInfoList);
                        mBaseInfoAdapter.notifyDataSetChanged();
                    }
                    if (mOrderInfoAdapter != null) {
                        orderInfoList = (List<Map<String, Object>>) entityMap.get("orderInfo");
                        mOrderInfoAdapter.setList(orderInfoList);
                        mOrderInfoAdapter.notifyDataSetChanged();
                    }
                } else {
                    emptyLayout.setErrorMessage("获取数据失败");
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            }
        });
    }

    /**
     * 生成订单
     */
    private void requestGenOrder() {
        // showDialog here is balanced by closeDialog at the top of the callback, which runs before
        // the reply is handled.
        showDialog();
        ConfirmOrderHttpBiz.genOrderOld(mCommID, orderID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                closeDialog();
                // totalCost from the latest detail reply is passed on together with the order
                // reply.
                ConfirmOrderHttpBiz.handleGenOrder(PropertyBillDetailOldActivity.this, jsonObject, totalCost);
            }
        });
    }
}

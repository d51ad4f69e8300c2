/*
 * Shows one year's monthly arrears from the map handed in by the caller, lets the user choose
 * months, and returns the choice. onCreate reads the extras, pulls that year's list, builds
 * PropertyBillFeeDetailMonthAdapter over it and sets the title. The right-hand title label asks
 * the adapter to select all. Confirm collects the selected months, year summary, total, status and
 * fee ids from the adapter, puts them with the original position into a result Intent and
 * finishes.
 */
package com.taltarex.mobile.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.property.adapter.PropertyBillFeeDetailMonthAdapter;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PropertyBillDetailMonthActivity extends TaltaRexBaseActivity {

    @Bind(R.id.lvPropertyBillOrderInfo)
    ScrollListView lvPropertyBillOrderInfo;
    @Bind(R.id.tv_title_right)
    TextView tvRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tvTip)
    TextView tvTip;

    private PropertyBillFeeDetailMonthAdapter mOrderInfoAdapter;
    private HashMap<String,Object> mOrderInfo;
    private int mPosition;//从 item 哪里点击跳入的
    private String currentYear="";
    /**
     * Passed straight to the adapter; read from the canOperate extra and false when that extra is
     * absent.
     */
    private boolean canOperate;
    private List<Map<String, Object>> yearInfoList;
    private String mSelectedMonth;

    @OnClick({R.id.tv_title_right,R.id.btnConfirm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_title_right:
                mOrderInfoAdapter.selectAll();
                break;
            case R.id.btnConfirm:
                jumpBackToDetail();
                break;
            default:
                break;
        }
    }

    private void jumpBackToDetail() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String selectedMonth = mOrderInfoAdapter.getSelectedMonth();
        String yearSelectedInfo = mOrderInfoAdapter.getYearSelectedInfo();
        String ytotal =mOrderInfoAdapter.getYtotal();
        String yearStatus=mOrderInfoAdapter.getYearStatus();
        LinkedList<String> ids=mOrderInfoAdapter.getFeeDetailIDs();
        bundle.putString("ytotal",ytotal);
        bundle.putString("selectedMonth", selectedMonth);
        bundle.putString("yearSelectedInfo",yearSelectedInfo);
        bundle.putInt("position",mPosition);
        bundle.putString("yearStatus",yearStatus);
        bundle.putSerializable("selectedIds", ids);
        intent.putExtras(bundle);
        // position echoes the value received, so the opener can match this result to the list item
        // it came from.
        setResult(0,intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_property_bill_detail_month);
        ButterKnife.bind(this);
        // Order matters: getIntentInfo fills mOrderInfo, initData reads yearInfo from it, and the
        // adapter needs yearInfoList. initTitle runs after the adapter has received tvRight, so it
        // sets that label last.
        getIntentInfo();
        initData();
        setOrderInfoAdapter();
        initTitle();
        tvTip.setText("缴费月份仅限从欠费开始时间起连月选择，暂不支持跨月选择");

    }

    private void getIntentInfo() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            canOperate =bundle.getBoolean("canOperate");
            mPosition = bundle.getInt("position");
            // The map supplies year and selectedMonth here and, in initData, yearInfo, a list of
            // per-month maps.
            mOrderInfo= (HashMap)bundle.getSerializable("map");
            if (mOrderInfo != null) {
                currentYear = (String) mOrderInfo.get("year");
                mSelectedMonth = (String) mOrderInfo.get("selectedMonth");
            }
        }
    }

    private void initTitle() {
        // When no map arrived, currentYear keeps its empty default and the title shows only the
        // suffix.
        tvTitle.setText(currentYear+"年欠费");
        tvRight.setText("全选");
    }

    /**
     * 取出该年份的月度欠费列表
     */
    private void initData() {
        yearInfoList = (List<Map<String, Object>>) mOrderInfo.get("yearInfo");
    }

    private void setOrderInfoAdapter() {
        mOrderInfoAdapter = new PropertyBillFeeDetailMonthAdapter(this,yearInfoList,tvRight,canOperate,mSelectedMonth);
        lvPropertyBillOrderInfo.setAdapter(mOrderInfoAdapter);
    }

}

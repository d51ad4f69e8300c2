/*
 * Shows one repair order that is still waiting to be grabbed and lets the user open its problem or
 * order pages or cancel it. onCreate binds the views, wires one shared click listener, shows a
 * loading dialog and requests the detail. The handler is told which response it got by the "wat"
 * value sent with the request: 9 for the detail, 7 for the cancel. The map field holds the loaded
 * detail and gates every click action. A cancel passes through a confirm dialog, then a PUT; on
 * success the list screen opens and this screen finishes.
 */
package com.taltarex.mobile.lookRepair.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 抢单
 *
 */
public class GrapSingle2Activity extends TaltaRexBaseActivity {

    private TextView tvTitle;
    private TextView tvTitleRight;
    private TextView tvOrderNumber;
    private TextView tvOrderStatus;
    private TextView tvAddress;
    private TextView tvContent;
    private LinearLayout llRepairProblem;
    private LinearLayout llPlaceOrder;
    private Button btnCancelOrder;
    /**
     * The "entity" object of the detail response. It is null until the first code-9 message
     * arrives, and is then never set back to null.
     */
    private Map<String, Object> map;
    /**
     * Loading dialog that the handler closes at the start of every message, whatever its code.
     */
    private Dialog dialog;


    /**
     * Text for the confirm dialog, set by the cancel button just before the dialog opens.
     */
    private String dialogMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grap_single2);
        // Must run before findView, which uses the view fields that this assigns.
        initeView();
        findView();
    }

    /*
     * 初始化控件
     */
    private void initeView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvContent = (TextView) findViewById(R.id.tvContent);

        llRepairProblem = (LinearLayout) findViewById(R.id.llRepairProblem);
        llPlaceOrder = (LinearLayout) findViewById(R.id.llPlaceOrder);
        btnCancelOrder = (Button) findViewById(R.id.btnCancelOrder);
    }

    /**
     * 设置控件点击事件
     */
    private void findView() {
        tvTitle.setText(R.string.order_detail);
        tvTitleRight.setVisibility(View.INVISIBLE);

        llRepairProblem.setOnClickListener(listener);
        btnCancelOrder.setOnClickListener(listener);
        llPlaceOrder.setOnClickListener(listener);
        // The dialog is shown before the request is sent, so the handler's closeDialog always has
        // a dialog to close.
        dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
        dialog.show();
        getDetail();
    }

    /*
     * 弹出提示框
     */
    private void isOrderDialog(){

        // This local dialog shadows the loading-dialog field, so both callbacks dismiss only the
        // confirm dialog. Only the right button goes on to cancel the order.
        final ConfirmDialog dialog=new ConfirmDialog(this, "温馨提示",
                dialogMessage, "返回", "取消订单");

        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                dialog.dismiss();
                cancelOrder();
            }
        });
        dialog.show();
    }

    /**
     * Gives the same two choices through a platform AlertDialog: the positive button cancels the
     * order and the negative one only closes the dialog.
     */
    private void isOrderDialog1() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setMessage(dialogMessage);
        b.setPositiveButton("取消订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelOrder();
            }
        });
        b.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        b.create().show();
    }

    /*
     * 处理请求返回结果
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogHelper.closeDialog(dialog);
            // Codes 9 and 7 match the "wat" values set in getDetail and cancelOrder. For any code
            // without a case, the only effect is that the loading dialog is closed.
            switch (msg.what) {
                case 9:
                    // The map is reset before the check. If "entity" is an empty string, map stays
                    // empty but non-null: the cancel dialog still opens, while the other actions
                    // and cancelOrder do nothing.
                    map = new HashMap<String, Object>();
                    if (!JSONHelper.jsonToMap(msg.obj.toString()).get("entity").equals("")) {
                        map = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
                        //将数据设置到详情上
                        DialogHelper.closeDialog(dialog);
                        setDetail();
                    }
                    break;
                case 7:
                    // This local map shadows the field, so the loaded detail survives. Success is
                    // judged only by errInfo being exactly "OK".
                    Map<String, Object> map = JSONHelper.jsonToMap(msg.obj.toString());
                    if (map.get("errInfo").toString().equals("OK")) {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.cancel_success));
                        // Opens the list screen and finishes the activities tracked by
                        // ExitApplication before closing this one.
                        IntentHelper.getInstances().getIntent(GrapSingle2Activity.this, LookForRepairListActivity.class);
                        ExitApplication.getInstance().finishPaidActivity();
                        finish();
                    } else {
                        DialogHelper.closeDialog(dialog);
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.cancel_fail));
                    }
                    break;
                case 500://获取数据失败
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 1011://未登录，登录或退出
                    isLogin(dialog);
                    break;
            }
        }
    };


    /**
     * 将数据设置到详情上
     */
    private void setDetail() {
        // Each of repaireCode, address and tscreate must be present in the entity, since toString
        // on a missing value throws a NullPointerException.
        tvOrderNumber.setText(map.get("repaireCode").toString());
        tvOrderStatus.setText("待抢单");
        tvAddress.setText(map.get("address").toString());
        String time = DateUtil.getInstance().tranStringForMonthDayTime(map.get("tscreate").toString());
        tvContent.setText("下单:" + time);
    }

    /*
     * 抢单已读
     */
    private void setRead() {
        // Takes the ID from the loaded detail when there is one; otherwise it falls back to the
        // "jumpuri" intent extra.
        String repairID = "";
        if (map != null) {
            repairID = map.get("invcRepaireID").toString();
        } else {
            repairID = getIntent().getStringExtra("jumpuri");
        }
        Map<String, Object> mapSubmit = new HashMap<String, Object>();
        mapSubmit.put("invcRepaireID", repairID);
        // Sent with code 6, for which the handler has no case, so the reply only closes the
        // loading dialog.
        JSONRequest.getInstance().sendRequest(JSONRequest.PUT, "/taltarex_repair_api/app/repair/service/invcRepaire/",
                mapSubmit, handler, 6, HttpUtil.ACTION_JSON);
    }

    /**
     * 获取订单详情
     */
    private void getDetail() {
        // Reads the "followID" extra. Its key keeps the braces so that it matches the {repairID}
        // token in the URL template below.
        String repairID = getIntent().getStringExtra("followID");
        Map<String, Object> mapSubmit = new HashMap<String, Object>();
        mapSubmit.put("{repairID}", repairID);
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", mapSubmit);
        rootMap.put("url", "/taltarex_repair_api/app/repair/service/invoice/{repairID}/invoiceDetail");
        // Code 9 routes the reply to the detail case in the handler.
        rootMap.put("wat", 9);
        new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
    }

    /*
     * 取消订单实现类
     *
     *
     */
    private void cancelOrder() {
        Intent intent = getIntent();
        // Sends nothing, and says nothing, unless the detail has loaded with at least one entry.
        if (map != null && map.size() > 0) {
            // The order is identified by the detail's invcID, sent as invoiceID together with
            // sub-status 0.
            String repairID = map.get("invcID").toString();
            Map<String, Object> mapSubmit = new HashMap<String, Object>();
            mapSubmit.put("invoiceID", repairID);
            mapSubmit.put("repaireSubStatus", 0);
            Map<String, Object> rootMap = new HashMap<String, Object>();
            rootMap.put("map", mapSubmit);
            rootMap.put("url", "/taltarex_repair_api/app/repair/service/invcRepaire/cancel/");
            rootMap.put("wat", 7);
            new JSONRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
        }
    }

    /*
     * 各个按钮的点击实现类
     *
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every action waits for the detail to load. The problem and place-order actions need
            // a non-empty map, while cancel needs only a non-null map.
            switch (v.getId()) {
                case R.id.llRepairProblem: //维修问题
                    if (map != null && map.size() > 0) {
                        String repairID = map.get("invcID").toString();
                        Intent intent = new Intent();
                        // Opens the problem screen with lookDetail 0, using the invcID as its
                        // followID.
                        intent.putExtra("lookDetail", 0);
                        intent.putExtra("followID", repairID);
                        intent.setClass(GrapSingle2Activity.this, RepairProblemActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.llPlaceOrder:
                    if (map != null && map.size() > 0) {
                        Intent intent = new Intent();
                        // Passes the order's repaireCode on under the extra key "repairCode".
                        intent.putExtra("repairCode", map.get("repaireCode").toString());
                        intent.setClass(GrapSingle2Activity.this, PlaceOrderDetailActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.btnCancelOrder: //取消订单
                    // Only a null check is made here, so an empty detail still opens the dialog;
                    // cancelOrder then sends nothing.
                    if (map != null) {
                        dialogMessage = getResources().getString(R.string.sure_cancel_order);
                        isOrderDialog();
                    }
                    break;
            }
        }
    };
}

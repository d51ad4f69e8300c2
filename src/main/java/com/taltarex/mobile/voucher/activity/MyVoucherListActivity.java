/*
 * Shows the user's vouchers in a pull-to-refresh list and lets the user delete one with a long
 * press. Page requests go out through requestWhenPullRefresh and come back on the handler. The
 * handler parses the rows and the total and passes them to the base class's handleAfterRequest
 * along with the adapter. A long press stores the row index and opens a confirm dialog. A
 * successful delete removes that row locally and requests the list again. The base class reads the
 * list and the empty layout through getData, getDataCount and getEmptyLayout.
 */
package com.taltarex.mobile.voucher.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.surrounding.biz.SurroundHttpBiz;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.voucher.adapter.VoucherListSelectAdapter;
import com.taltarex.mobile.voucher.biz.VoucherBiz;
import com.taltarex.mobile.voucher.biz.VoucherHttpBiz;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的抵用卷列表Activity
 */
public class MyVoucherListActivity extends PullRefreshBaseActivity {

    private List<Map<String, Object>> data;
    private VoucherListSelectAdapter<Map<String, Object>> adapter;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    private PullToRefreshListView pullListView;

    private TextView tvTitle;
    private TextView tvTitleRight;
    /**
     * Index into data of the most recently long-pressed row; the delete callback removes whatever
     * index this holds when the response arrives.
     */
    private int removeListViewChildIndex = 0;

    /**
     * Handler
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 0 carries a page of JSON, 500 carries an error text to toast, and
            // 1011 triggers the login check; any other code is ignored.
            switch (msg.what) {

                case 0:
                    // Parses the response into row maps, passing the adapter along; the total is
                    // read from the same response and passed with the rows to handleAfterRequest.
                    ArrayList<Map<String, Object>> result = (ArrayList<Map<String, Object>>) JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, null);
                    final int total = SurroundHttpBiz.getGoodListTotal(msg.obj);
                    handleAfterRequest(isConnected(), total, result, pullListView,
                            adapter);

                    break;
                case 500:
                    dismissProgress();
                    ToastHelper.getInstance()._toast(
                            msg.obj.toString());
                    break;
                case 1011:
                    dismissProgress();
                    isLogin(dialog);

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvoucher_list);
        // Binding must happen before setXListViewAndEmptyLayoutListener, which receives
        // emptyLayout. initView must run before setListener, which dereferences pullListView and
        // tvTitleRight, and setAdapter must run before the adapter is passed on, or null would be
        // handed over.
        ButterKnife.bind(this);
        initView();
        setListener();
        setAdapter();
        setXListViewAndEmptyLayoutListener(pullListView, emptyLayout, adapter);

    }


    @Override
    protected void requestWhenPullRefresh() {
        // pageNo and pageSize come from the base class, and the response is delivered to handler.
        VoucherHttpBiz.getMyList(pageNo, pageSize, handler);
    }

    /**
     * 初始化表单控件
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        pullListView = (PullToRefreshListView) findViewById(R.id.lvVoucher);
        tvTitle.setText(R.string.my_voucher);
        tvTitleRight.setText(R.string.rule);
    }



    /**
     * Sets the listener.
     */
    private void setListener() {
        pullListView.setOnItemLongClickListener(longListener);
        tvTitleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToVoucherRule();
            }
        });

    }


    private AdapterView.OnItemLongClickListener longListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            // Subtracts one so that list position 1 maps to data index 0; position 0 of the list
            // is not a data row.
            removeListViewChildIndex = position - 1;
            String status = String.valueOf(data.get(removeListViewChildIndex)
                    .get("status"));
            // Rows whose status is "0" consume the long press without offering deletion; every
            // other status, including a missing one read as "null", opens the delete dialog.
            if ("0".equals(status)) {
                return true;
            } else {
                String sysCouponID = String.valueOf(data.get(removeListViewChildIndex)
                        .get("couponID"));
                showDeleteDialog(sysCouponID);
            }
            return true;
        }
    };

    /**
     * 跳转到代用券规则页
     */
    private void jumpToVoucherRule() {
        VoucherBiz.jumpToVoucherRule(this);
    }


    /**
     * 设置适配器
     */
    private void setAdapter() {
        // data is created here and read by the long-press listener, the delete callback, getData
        // and getDataCount, so it must exist before any of them runs.
        data = new ArrayList<Map<String, Object>>();
        adapter = new VoucherListSelectAdapter<Map<String, Object>>(
                MyVoucherListActivity.this, data);
        adapter.setShowType(1);
    }

    /**
     * 展示删除抵用券弹窗
     *
     * @param sysCouponID
     */
    private void showDeleteDialog(final String sysCouponID) {
        final ConfirmDialog dialog = new ConfirmDialog(this, "提示",
                "是否删除这张抵用券？", "取消", "确定");
        dialog.show();
        // Cancel only closes the dialog; confirm leaves it open until the delete succeeds.
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                requestDeleteVoucher(sysCouponID, dialog);

            }
        });
    }

    /**
     * 删除抵用券
     *
     * @param sysCouponID
     * @param dialog
     */
    private void requestDeleteVoucher(String sysCouponID,
                                      final ConfirmDialog dialog) {
        VoucherHttpBiz.deleteVoucher(sysCouponID, new VolleyHttpUtil.ResponseCallBack() {

            @Override
            public void handleResponse(JSONObject response, int requestCode) {
                // On success the row at the recorded index is removed, and the page is fetched
                // again under a progress indicator with the request mode set to 2. On failure the
                // dialog stays open, so the user can retry or cancel.
                if (OrangeErrorHandler.getInstance().isSuccess(response)) {
                    data.remove(removeListViewChildIndex);
                    adapter.notifyDataSetChanged();
                    currentReqMode = 2;
                    showProgress();
                    requestWhenPullRefresh();
                    ToastHelper.getInstance()._toast("删除成功");
                    dialog.dismiss();
                } else {
                    ToastHelper.getInstance()._toast("删除失败");
                }

            }
        });

    }

    @Override
    protected EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    @Override
    protected List getData() {

        return data;
    }

    @Override
    protected int getDataCount() {

        // Relies on setAdapter having created data in onCreate.
        return data.size();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.closeActivity();
        // Paired with outAppmod("coupon") in onPause.
        BLog.getInstance().intAppmod("coupon");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BLog.getInstance().outAppmod("coupon");
    }
}

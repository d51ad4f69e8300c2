/*
 * Lists vouchers the user can pick for a purchase, fetching the kind chosen by an integer type
 * passed in the launching Intent together with goodID, merID and totalCost. onCreate reads those
 * extras, builds the views and adapter, then sends one request whose response goes to callback.
 * Back navigation, by the title button or the system key, goes through jumpBack. jumpBack makes
 * the adapter finish the selection, stores the selected total price in SelectedVoucherIDListHelper
 * and returns RESULT_CODE_VOUCHER_LIST to the caller.
 */
package com.taltarex.mobile.voucher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.jump.JumpManager;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.voucher.adapter.VoucherListSelectAdapter;
import com.taltarex.mobile.voucher.biz.SelectedVoucherIDListHelper;
import com.taltarex.mobile.voucher.biz.VoucherBiz;
import com.taltarex.mobile.voucher.biz.VoucherHttpBiz;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择抵用券列表，根据传入的type请求不同类型的抵用券
 */
public class VoucherListSelectActivity extends TaltaRexBaseActivity {

    private TextView tvTitle;
    private LinearLayout ib_title_left;

    private String mGoodID;
    private int mType;
    private String mMerId;
    private String mTotalCost;
    private ListView pullListView;
    private LinearLayout llNoVoucher;
    private Button btnOnlinePay;
    private TextView tvTitleRight;
    private ImageView ivNoBill;
    private TextView tvNoBillDes, tvNoBillDes2;


    private VoucherListSelectAdapter<Map<String, Object>> adapter;
    private List<Map<String, Object>> mVoucherList = new ArrayList<Map<String, Object>>();

    /**
     * Dispatches clicks by view id; the title-right rule text opens the voucher rule page.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.tv_title_right:
                    jumpToVoucherRule();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_voucher_list);

        // Intent extras must be read before the request, which sends mType, mMerId, mTotalCost and
        // mGoodID; the views and adapter must exist before the response can be shown.
        getIntentInfo();
        initView();
        setAdapter();
        requestCurrentTypeVoucherList();


    }

    /**
     * 获取由Intent传递进来的信息
     */
    private void getIntentInfo() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default, so mType is 0 and
        // requestCurrentTypeVoucherList falls to its unsupported-type branch.
        if (bundle != null) {
            mGoodID = bundle
                    .getString("goodID");
            mType = bundle.getInt("type");
            mMerId = bundle.getString("merID");
            mTotalCost = bundle
                    .getString("totalCost");
        }
    }


    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ib_title_left = (LinearLayout) findViewById(R.id.ib_title_left);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        pullListView = (ListView) findViewById(R.id.lvVoucher);
        llNoVoucher = (LinearLayout) findViewById(R.id.llNoBill);
        btnOnlinePay = (Button) findViewById(R.id.btnOnlinePay);
        ivNoBill = (ImageView) findViewById(R.id.ivNoBillGoods);
        tvNoBillDes = (TextView) findViewById(R.id.tvNoBillDes);
        tvNoBillDes2 = (TextView) findViewById(R.id.tvNoBillDes2);
        tvTitle.setText(R.string.my_voucher);
        tvTitleRight.setText(R.string.rule);
        btnOnlinePay.setOnClickListener(listener);
        tvTitleRight.setOnClickListener(listener);
    }

    @Override
    public void onBackClick(View v) {
        jumpBack();
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        adapter = new VoucherListSelectAdapter<Map<String, Object>>(
                VoucherListSelectActivity.this, mVoucherList);
        pullListView.setAdapter(adapter);
    }

    /**
     * 请求当前类型的抵用券信息
     */
    private void requestCurrentTypeVoucherList() {
        showDialog();
        // Types 1, 3 and 5 send merchant, total cost and goods ID; type 2 sends only the total
        // cost, with null merchant and goods ID. Any other type, such as 0 when no extras came,
        // gets no request: the dialog is closed at once and an unsupported-type message is
        // toasted.
        if (mType == 1) {// 抵用券列表
            VoucherHttpBiz.getVoucherList(mType, mMerId, mTotalCost,
                    mGoodID, callback);
        } else if (mType == 2) {// 在线抵用券列表
            VoucherHttpBiz.getVoucherList(mType,
                    null, mTotalCost, null, callback);
        } else if (mType == 3 || mType == 5) {// 订单抵用券列表
            VoucherHttpBiz.getVoucherList(mType, mMerId,
                    mTotalCost, mGoodID, callback);
        } else {
            closeDialog();
            ToastHelper.getInstance()
                    ._toast("对不起，暂无此类型抵用券，请联系客服");
        }

    }

    VolleyHttpUtil.ResponseCallBack callback = new VolleyHttpUtil.ResponseCallBack() {

        @Override
        public void handleResponse(JSONObject response, int requestCode) {
            // The dialog is closed before parsing, so it disappears even when handleVoucherList
            // yields null and the list is left as it is.
            closeDialog();
            List<Map<String, Object>> list = VoucherHttpBiz.handleVoucherList(
                    response, adapter);

            if (list != null) {
                mVoucherList = list;
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 跳转到代用券规则页
     */
    private void jumpToVoucherRule() {
        VoucherBiz.jumpToVoucherRule(this);
    }



    /**
     * 关闭当前Activity并保存数据
     */
    private void jumpBack() {
        // The selection is finished on the adapter before its total price is read. The result
        // Intent carries no extras, so the caller gets the selected total through the shared
        // SelectedVoucherIDListHelper instance instead.
        adapter.finishSelectedVoucher();
        Intent intent = new Intent();
        String totalPrice = adapter.getTotalSelectedVoucherPrice();
        SelectedVoucherIDListHelper.getInstance().setTotalSelectedVoucherPrice(totalPrice);

        setResult(JumpManager.RESULT_CODE_VOUCHER_LIST, intent);
        finish();
        // The transition animation is applied right after finish, as the activity closes.
        IntentHelper.getInstances().jumpActivityAnimation(this, true);
    }

    @Override
    public void onBackPressed() {
        jumpBack();
    }
}

/*
 * Shows the user's shipping addresses and returns the one tapped. Each onResume reloads the list
 * from the address service behind a loading dialog. The Handler fills listMap and the adapter from
 * the JSON reply, hides the add button when addresses exist, or sends the user to login once.
 * Tapping a row puts its map into the result intent with code 1, copies its fields into ShoppingSp
 * and finishes, and AddressFragment reads those stored values on resume. Returning from
 * AddAddressActivity with data reloads the list.
 */
package com.taltarex.mobile.address.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.sp.ShoppingSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.adapter.AddressListAdapter;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 地址管理界面
 */
public class MakeAddressListActivity extends TaltaRexBaseActivity {

    private TextView title;
    private ListView addresslist;
    private AddressListAdapter<Map<String, Object>> adapter;
    /**
     * Rows of the last reply. The item click reads a row from here by position, so this list must
     * hold the same rows, in the same order, as the adapter shows.
     */
    private List<Map<String, Object>> listMap;
    /**
     * At most one loading dialog is kept. Each load dismisses the old one before making a new one,
     * and every reply and onDestroy dismiss it.
     */
    private Dialog dlgLoading;
    private LinearLayout addressManage;
    private Button saveAddress;
    /**
     * addAddress uses the literal 1 as its request code.
     */
    private static final int RESULT_ADDRESS_PICKED = 1;
    /**
     * Stays 0 until the first 1011 reply triggers a login redirect, then stays 1 for this activity
     * instance, so later 1011 replies do not open login again.
     */
    private int isTurnToLogin = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_address_list);
        initView();
        findView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        addresslist = (ListView) findViewById(R.id.lv_address);
        saveAddress = (Button) findViewById(R.id.bt_address);
        addressManage = (LinearLayout) findViewById(R.id.ll_addressManage);
    }

    private void setAdapter() {
        // Starts with an empty list so the ListView has an adapter before the first reply arrives.
        listMap = new ArrayList<Map<String, Object>>();
        adapter = new AddressListAdapter<Map<String, Object>>(this, listMap);
        addresslist.setAdapter(adapter);

        /**
         * 长按
         */
        addresslist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning false leaves the long press unconsumed, so it adds no behaviour of its
                // own.
                return false;
            }
        });
    }

    private void findView() {
        title.setText("管理地址");
        setAdapter();
        /**
         * 点击事件
         */
        addresslist.setOnItemClickListener(itemClickLintener);
        addressManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address screen without waiting for a result; the list still refreshes
                // on return because onResume reloads it.
                startActivity(new Intent(MakeAddressListActivity.this, AddressListActivity.class));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // closeActivity comes from the base class. The list is reloaded on every resume, so
        // changes made in other screens show when the user comes back.
        closeActivity();
        getAddressList();
    }

    /**
     * 查询地址列表
     */
    private void getAddressList() {
        if (dlgLoading != null) {
            dlgLoading.dismiss();
        }
        dlgLoading = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
        dlgLoading.show();
        // The handler treats what 0 as the JSON body, 500 as text to toast and 1011 as a call to
        // isLogin. This GET sends no body.
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/address", null, handler, 0, HttpUtil.ACTION_URI);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    DialogHelper.closeDialog(dlgLoading);
                    break;
                case 0:
                    // getListFromJson receives the adapter and dialog along with the JSON. Its
                    // returned list replaces listMap, which the item click then reads.
                    listMap = JsonReponseHandler.getListFromJson(msg.obj.toString(), adapter, dlgLoading);
                    //列表不为空时隐藏添加按钮
                    if (listMap.size() > 0) {
                        saveAddress.setVisibility(View.GONE);
                    } else {
                        saveAddress.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1011:
                    //如果是1表示已经跳转过登录页面，为0时表示没有跳转
                    if (isTurnToLogin == 0) {
                        isLogin(dlgLoading);
                        isTurnToLogin = 1;
                    }
                    break;
                default:
                    break;
            }
            // Runs after every case, including unknown codes, so the loading dialog is dismissed
            // after any reply.
            if (dlgLoading != null) {
                dlgLoading.dismiss();
            }
        }
    };

    /**
     * 单击时的事件
     */
    AdapterView.OnItemClickListener itemClickLintener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent();
            Map<String, Object> map = listMap.get(position);
            Bundle bundle = new Bundle();
            // The row map is cast to Serializable so it can go into the bundle under "listmap";
            // the caller reads it from the result intent.
            bundle.putSerializable("listmap", (Serializable) map);
            intent.putExtras(bundle);
            // Result code 1 carries the row. The next step copies the fields into ShoppingSp
            // through String.valueOf, which turns a missing key into the text "null" instead of
            // throwing.
            setResult(RESULT_ADDRESS_PICKED, intent);

            //把地址信息存进Sp
            ShoppingSp.setTradeAddressInfo(String.valueOf(map.get("consignee")), String.valueOf(map.get("phone")),
                    String.valueOf(map.get("addressJoin")), String.valueOf(map.get("addressID")), String.valueOf(map.get("provinceCode")), String.valueOf(map.get("cityCode")), String.valueOf(map.get("districtID")));
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Only request code 1 from addAddress is handled, and only when the child returned
                // data; resultCode is not checked. onResume runs afterwards and reloads again, and
                // getAddressList dismisses the first dialog before showing the second.
                if (data != null) {
                    getAddressList();
                }
                break;
        }
    }

    public void addAddress(View view) {
        Intent intent = new Intent();
        intent.setClass(this, AddAddressActivity.class);
        // Request code 1 is the case onActivityResult matches.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity window.
        if (dlgLoading != null) {
            dlgLoading.dismiss();
        }
        super.onDestroy();
    }

}

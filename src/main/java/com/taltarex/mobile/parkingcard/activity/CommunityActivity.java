/*
 * Lists the communities offered for parking cards and gives two fallbacks: the leave-message text
 * opens the suggestion screen, and the call text reaches customer service. onCreate reuses the
 * building layout and shows its add-community row. It wires both texts to one click listener,
 * starts a GET request with no parameters, and binds an empty list through a CommunityAdapter in
 * mode 1, where the building screen uses 2. Replies go to the handler, which switches on the
 * message code as the building screen does: 0 parses the JSON into the list, 1011 calls isLogin,
 * and 500 closes the dialog and shows the server message.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.util.OrangePhoneUtil;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.individual.activity.MenuSuggestionActivity;
import com.taltarex.mobile.parkingcard.adapter.CommunityAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityActivity extends TaltaRexBaseActivity{

    private ListView  lvList;
    private TextView tvLeaveMessage, tvCall, tvTitle;
    private LinearLayout llAddCommunity;
    private CommunityAdapter adapter;
    private List<Map<String, Object>> list;
    private Dialog dialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_card_building_bt);
        initeView();
        findView();
    }

    private void initeView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCall = (TextView) findViewById(R.id.tvCall);
        tvLeaveMessage = (TextView) findViewById(R.id.tvLeaveMessage);
        llAddCommunity = (LinearLayout) findViewById(R.id.llAddCommunity);
        lvList = (ListView) findViewById(R.id.lvList);
    }

    private void findView() {
        tvTitle.setText(R.string.chose_community);
        // The building screen loads this same layout and never sets this row's visibility.
        llAddCommunity.setVisibility(View.VISIBLE);

        tvLeaveMessage.setOnClickListener(listener);
        tvCall.setOnClickListener(listener);

        getCommunity();

        list = new ArrayList<Map<String, Object>>();
        adapter = new CommunityAdapter(this, list, 1);
        lvList.setAdapter(adapter);


    }
    /**
     * One listener serves both texts and tells them apart by view ID; any other ID falls through
     * the switch and does nothing.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.tvLeaveMessage:
                    IntentHelper.getInstances().getIntent(CommunityActivity.this, MenuSuggestionActivity.class);
                    break;
                case R.id.tvCall:
                    // Delegates to OrangePhoneUtil.callCustomerService2 with this activity as the
                    // context.
                    OrangePhoneUtil.callCustomerService2(CommunityActivity.this);
                    break;
            }

        }
    };

    private void getCommunity() {
        Map<String, Object> map = new HashMap<String, Object>();

        // The parameter map stays empty because this url has no placeholder to fill.
        Map<String, Object> requestMap = new HashMap<String, Object>();

        requestMap.put("map", map);
        requestMap.put("url", "/taltarex_api/app/taltarex/service/v2.5.0/parkingComConfig/app/list/");
        // 0 matches the handler's success case.
        requestMap.put("wat", 0);
        new JSONRequest(JSONRequest.GET, requestMap, handler, HttpUtil.ACTION_URI);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // Message codes other than 0, 1011 and 500 are ignored.
            switch (msg.what) {

                case 0:
                    list = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
                    break;

                case 1011:
                    isLogin(dialog);
                    break;
                // toast提示后台返回的消息
                case 500:
                    // 后台返回错误提示信息
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
            }
        }

        ;
    };
}

/*
 * Lists communities for a city and switches the member's community. onCreate reads the caller's
 * extras and the CommSp2 location, requests the list, then binds the views. Every JSONRequest
 * reply comes to handler and is routed by its tag: 0 fills the list, and 3 confirms the switch and
 * closes the screen. The search button re-requests the list with a "desc" keyword. Tapping an
 * entry sends a PUT for that community ID and opens MainTablActivity at once, without waiting for
 * the reply.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.common.sp.CommSp2;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.login.adapter.SelectCommunityListViewAdapter;
import com.taltarex.mobile.main.activity.MainTablActivity;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择小区界面
 */
@Deprecated
public class SwitchCommunityActivity extends TaltaRexBaseActivity implements View.OnClickListener {

    /**
     * Backs lvCommunity. A non-null what-0 reply replaces its list.
     */
    SelectCommunityListViewAdapter<Map<String, Object>> adapter;

    private TextView tvSelectCommunityTitle;// 顶部标题

    private ImageView ivSearch; // 搜索

    private EditText etSearch; // 搜索

    private ListView lvCommunity;
    // 小区列表

    private Map<String, Object> map;
    /**
     * The latest parsed community list. The item click reads "commID" from the entry at the
     * clicked position.
     */
    private List<Map<String, Object>> list;

    /**
     * The city from CommSp2. Requests use it only when isLocation is true.
     */
    private String cityName = "";// 城市名
    /**
     * The city passed in the "cityName" extra. Requests use it when isLocation is false.
     */
    private String cityName2 = "";// 城市名2

    private Bundle bundle;

    private String address; // 地址

    /**
     * Coordinates from the intent extras, used when isLocation is false.
     */
    private String longitude, latitude;// 经度纬度

    /**
     * Coordinates from CommSp2, used when isLocation is true.
     */
    private String lon, lat; // 经度纬度

    /**
     * Chooses which of the city and coordinate pairs above every request sends.
     */
    private boolean isLocation = false;// 是否定位

    /**
     * Loading dialog, shown for the first load and for each search. It is closed on code 500 and
     * passed to JsonReponseHandler.
     */
    private Dialog dialog;

    /**
     * Set by the item click just before sendNewCommInfo reads it.
     */
    private String selectedCommID; // 选中的小区ID

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @SuppressWarnings({"unchecked", "unused"})
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        // The reply is first parsed only to check that it is a map. The list
                        // itself is parsed again from the same string.
                        HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                        if (map != null) {
                            list = JsonReponseHandler.getListFromJson(
                                    String.valueOf(msg.obj),
                                    adapter, dialog

                            );
                            if (list != null) {
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                                // An empty result clears the list and shows the no-community
                                // toast.
                                if (list.size() == 0) {
                                    ToastHelper.getInstance().displayToastWithQuickClose(
                                            getResources().getString(R.string.no_searsch_community_info)
                                    );
                                }
                            }
                        }
                    } else {
                        // A missing reply body shows the same no-community toast.
                        ToastHelper.getInstance().displayToastWithQuickClose(
                                getResources().getString(R.string.no_searsch_community_info)
                        );
                    }
                    break;
                case 1:
                    if (msg.obj != null) {
                        HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                        if (map != null) {
                            Integer.parseInt(map.get("isCheck").toString());
                        }
                    } else {
                        ToastHelper.getInstance().displayToastWithQuickClose(
                                getResources().getString(R.string.failed_to_get_auth_info)
                        );
                    }
                    break;
                // Tag 3 is what sendNewCommInfo uses. Its reply shows the success toast and closes
                // this screen.
                case 3:
                    ToastHelper.getInstance()._toast(getResources().getString(R.string.change_community_successed));
                    finish();
                    break;
                // Code 500 closes the loading dialog and shows the message text.
                case 500:
                    DialogHelper.closeDialog(dialog);
                    ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
                    break;
                // Code 1011 is passed to isLogin along with the loading dialog.
                case 1011:
                    isLogin(dialog);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        ExitApplication.getInstance().addActivity(this);
        bundle = new Bundle();
        setContentView(R.layout.activity_select_community);
        // The starting intent must carry extras. The SwitchCityActivity grid passes isLocation
        // false together with cityName, longitude and latitude.
        bundle = getIntent().getExtras();
        // 是否定位
        isLocation = bundle.getBoolean("isLocation", false);
        cityName2 = bundle.getString("cityName");
        longitude = bundle.getString("longitude");
        latitude = bundle.getString("latitude");
        // The located city and coordinates, as the locating screens save them in CommSp2.
        cityName = CommSp2.getCityName();
        lon = CommSp2.getLongitude();
        lat = CommSp2.getLatitude();
        // The list request goes out before initView and findView run. Its reply handling uses the
        // adapter that findView creates.
        getDataFromServer();

        initView();
        findView();
    }

    /**
     * 隐藏软键盘
     */
    public void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void initView() {
        tvSelectCommunityTitle = (TextView) findViewById(R.id.tv_title);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        etSearch = (EditText) findViewById(R.id.et_search_community);
        lvCommunity = (ListView) findViewById(R.id.lv_select_community);
    }

    private void findView() {
        tvSelectCommunityTitle.setText(getResources().getString(R.string.chose_community));
        ivSearch.setOnClickListener(this);

        list = new ArrayList<Map<String, Object>>();
        adapter = new SelectCommunityListViewAdapter<Map<String, Object>>(SwitchCommunityActivity.this, list);
        lvCommunity.setAdapter(adapter);
        lvCommunity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String comm = list.get(position).get("comm").toString();
                String commImg = list.get(position).get("commImg").toString();

                // Each entry needs a "commID" key. The ID is kept in a field because
                // sendNewCommInfo takes no arguments.
                selectedCommID = list.get(position).get("commID").toString();
                // MainTablActivity opens straight after the PUT is sent. The success reply later
                // toasts and finishes this screen.
                sendNewCommInfo();
                IntentHelper.getInstances().getIntent(SwitchCommunityActivity.this, MainTablActivity.class);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                String desc = etSearch.getText().toString();
                dialog = DialogHelper.getInstance().createLoadingDialog(SwitchCommunityActivity.this, "正在加载，请稍后...");
                dialog.show();
                // cityName is passed here, but when isLocation is false the request sends
                // cityName2 and ignores this argument.
                sendRequestForGetComm(cityName, desc);
                break;
            default:
                break;
        }
    }

    private void getDataFromServer() {
        dialog = DialogHelper.getInstance().createLoadingDialog(SwitchCommunityActivity.this, "正在加载，请稍后...");
        dialog.show();
        sendRequestForGetComm(cityName);
    }

    /**
     * 向服务器发送请求获取小区信息
     */
    private void sendRequestForGetComm(String cityName, String desc) {
        // Same as the one-argument version, plus "desc". With isLocation true it sends the
        // cityName argument, lon and lat. With false it sends cityName2, longitude and latitude.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (isLocation) {
            map.put("{cityName}", cityName);
            map.put("longitude", lon);
            map.put("latitude", lat);
        } else {
            map.put("{cityName}", cityName2);
            map.put("longitude", longitude);
            map.put("latitude", latitude);
        }
        map.put("desc", desc);
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", map);
        rootMap.put("url", "/taltarex_api/app/taltarex/service/base/getCommunities");
        // Tag 0 routes the reply to the list case of handler.
        rootMap.put("wat", 0);
        new JSONRequest(
                JSONRequest.GET,
                rootMap,
                handler,
                HttpUtil.ACTION_URI
        );


    }

    /**
     * Sends the selected community ID to editCommID. The reply arrives at the handler.
     */
    private void sendNewCommInfo() {
        // Sent as a PUT with HttpUtil.ACTION_JSON, unlike the list requests, which use ACTION_URI.
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> rootmap = new HashMap<String, Object>();
        map.put("commID", selectedCommID);

        rootmap.put("map", map);
        rootmap.put("url", "/taltarex_api/app/taltarex/service/pmMember/editCommID");
        rootmap.put("wat", 3);
        new JSONRequest(
                JSONRequest.PUT,
                rootmap,
                handler,
                HttpUtil.ACTION_JSON
        );
    }

    /**
     * 获取小区列表渲染界面
     */
    private void sendRequestForGetComm(String cityName) {
        // The first load: the same parameters as the search request, but with no "desc" key.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (isLocation) {
            map.put("{cityName}", cityName);
            map.put("longitude", lon);
            map.put("latitude", lat);
        } else {
            map.put("{cityName}", cityName2);
            map.put("longitude", longitude);
            map.put("latitude", latitude);
        }
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", map);
        rootMap.put("url", "/taltarex_api/app/taltarex/service/base/getCommunities");
        rootMap.put("wat", 0);
        new JSONRequest(
                JSONRequest.GET,
                rootMap,
                handler,
                HttpUtil.ACTION_URI
        );


    }

}

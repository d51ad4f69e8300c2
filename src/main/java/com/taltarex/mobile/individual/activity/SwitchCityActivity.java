/*
 * Shows a grid of cities to choose from, plus the city found by positioning. On each connected
 * resume, setToastNet builds the location handler, shows a positioning dialog, registers the
 * inherited receiver and requests the full city list. JSONRequest replies tagged GET_CITY go to
 * mHandler, which loads them into the grid adapter. Location replies to handler fill tvCity and
 * stop the location client. Tapping the located-city row saves that city via CommSp2 and opens
 * SelectCommunityActivity with isLocation true. Tapping a grid city saves it and opens
 * SwitchCommunityActivity with that city's coordinates, then closes this screen.
 */
package com.taltarex.mobile.individual.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.sp.CommSp2;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.BaseMapActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.login.activity.SelectCommunityActivity;
import com.taltarex.mobile.login.adapter.SelectCityGridAdapter;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;
import com.mirelor.baidu.MyLocationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市界面
 */
@Deprecated
public class SwitchCityActivity extends BaseMapActivity implements
        View.OnClickListener {

    /**
     * Backs gvCity. Its list is replaced on every non-null GET_CITY reply.
     */
    private SelectCityGridAdapter<Map<String, Object>> adapter;

    private TextView tvSelectCityTitle, tvCity;// 顶部标题，当前城市

    private ImageView ivSearch;// 搜索

    private EditText etSearch;// 搜索

    /**
     * The located-city row (rlLocateCity). Its click uses the text in tvCity.
     */
    private View llCity = null;

    private GridView gvCity;

    /**
     * The positioning failure toast is shown only while this is true. It is cleared the first time the
     * located city comes back empty, so that failure toast appears once.
     */
    private boolean isFirstLoc = true; // 是否首次定位

    /**
     * The latest parsed city list. The grid item click reads "city", "longitude" and "latitude"
     * from the entry at the clicked position, so it must stay the same list the adapter shows.
     */
    private List<Map<String, Object>> list;
    /**
     * Loading dialog that only the search click creates, so it is null until the first search.
     * mHandler passes it to JsonReponseHandler and isLogin.
     */
    private Dialog dialog;
    /**
     * Positioning dialog. registerReceiver creates it and handler case 1 dismisses it.
     */
    private Dialog dialog2;
    /**
     * Sent as "wat" by both city requests and matched in mHandler, so full-list and keyword
     * replies are handled by the same case.
     */
    public static final int GET_CITY = 1;
    /**
     * Recreated by getCurrentCity on every connected resume.
     */
    private Handler handler;
    private HashMap<String, Object> map;

    /**
     * initView must run before findView, because findView uses the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_select_city);
        ExitApplication.getInstance().addActivity(this);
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

    /**
     * Does nothing when offline. Otherwise it builds the location handler before showing the
     * positioning dialog, so case 1 has a dialog2 to dismiss, then asks for the full city list.
     */
    private void setToastNet() {
        if (isConnected()) {
            getCurrentCity();
            registerReceiver();
            // 获取城市
            sendRequestForGetCity();
        }
    }

    /**
     * 判断网络是否连接
     */
    @Override
    public boolean isConnected() {
        return NetworkUtil.isConnectedNet(this);
    }

    /**
     * 向服务器请求城市列表
     */
    private void sendRequestForGetCity() {
        // A null "map" means no query parameters: every city is requested.
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", null);
        rootMap.put("url", "/taltarex_api/app/taltarex/service/base/getCitys");
        rootMap.put("wat", GET_CITY);
        new JSONRequest(JSONRequest.GET, rootMap, mHandler,
                HttpUtil.ACTION_URI);
    }

    /**
     * 按关键字向服务器请求城市列表
     */
    private void sendRequestForGetCity2(String search) {
        // The keyword goes in as "search", even when it is empty. Unlike the full-list request,
        // the url ends with "?".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("search", search);
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", map);
        rootMap.put("url", "/taltarex_api/app/taltarex/service/base/getCitys?");
        rootMap.put("wat", GET_CITY);
        new JSONRequest(JSONRequest.GET, rootMap, mHandler,
                HttpUtil.ACTION_URI);
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_CITY:
                    if (msg.obj != null) {
                        // A null parse result leaves the grid as it was. An empty list clears the
                        // grid and shows the no-match toast.
                        list = JsonReponseHandler.getListFromJson(
                                String.valueOf(msg.obj),
                                adapter, dialog
                        );
                        if (list != null) {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                ToastHelper.getInstance().displayToastWithQuickClose(
                                        getResources().getString(R.string.no_searsch_city_info)
                                );
                            }
                        }
                    } else {
                        // No reply body at all gives the failure toast instead.
                        ToastHelper.getInstance().displayToastWithQuickClose(
                                getResources().getString(R.string.failed_to_get_auth_info)
                        );
                    }
                    break;
                // Message code 1011 is passed to isLogin along with the loading dialog.
                case 1011:
                    isLogin(dialog);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        // The location client restarts on every resume.
        if (mLocClient != null) {
            mLocClient.start();
        }
        // Runs before super.onResume. Each resume therefore re-requests the city list and shows
        // the positioning dialog again.
        setToastNet();
        super.onResume();
    }

    private void getCurrentCity() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Dismissed before the body is checked, so the dialog closes for both
                        // empty and non-empty replies.
                        dialog2.dismiss();
                        if (msg.obj != null) {
                            map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                            // The text "null" counts as no city. For example {"city":"null"} gives
                            // "", and any other value is shown as it is.
                            String cityName = map.get("city").toString()
                                    .equals("null") ? "" : map.get("city")
                                    .toString();
                            tvCity.setText(cityName);

                            // This check only passes on the first empty result, because the flag
                            // is cleared here.
                            if (cityName.equals("") && isFirstLoc == true) {
                                isFirstLoc = false;
                                ToastHelper.getInstance().displayToastWithQuickClose(
                                        getResources().getString(R.string.failed_to_positioning_city)
                                );

                                // After a failed first positioning while offline, the user is also
                                // offered the settings prompt.
                                if (!isConnected()) {
                                    openBuilder();
                                }
                            }
                            // Stopping here means that any reply with a body ends locating until
                            // the next resume restarts it.
                            if (mLocClient != null) {
                                mLocClient.stop();
                            }
                        } else {
                            ToastHelper.getInstance().displayToastWithQuickClose(
                                    getResources().getString(R.string.failed_position)
                            );
                        }
                        break;
                    case 500:
                        // Code 500 shows the message object's text as is.
                        ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    private void initView() {
        tvSelectCityTitle = findViewById(R.id.tv_title);
        tvCity = findViewById(R.id.tv_city);
        ivSearch = findViewById(R.id.iv_search);
        etSearch = findViewById(R.id.et_search_city);
        gvCity = findViewById(R.id.gvCities);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                String search = etSearch.getText().toString();
                // A new dialog replaces the field on each search. The previous reference is not
                // kept.
                dialog = DialogHelper.getInstance().createLoadingDialog(
                        SwitchCityActivity.this, "正在加载，请稍后...");
                dialog.show();
                sendRequestForGetCity2(search);
                break;
            case R.id.rlLocateCity:
                Intent intent = new Intent(SwitchCityActivity.this,
                        SelectCommunityActivity.class);
                Bundle bundle;
                // Only a city that handler case 1 placed in tvCity can be chosen. Blank text gives
                // the choose-failed toast instead.
                String cityName = tvCity.getText().toString();
                if (!StringUtil.isContainBlank(cityName)) {
                    bundle = new Bundle();
                    bundle.putBoolean("isLocation", true);
                    // The located city is saved through CommSp2 before the next screen starts.
                    CommSp2.setCityName(cityName);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    if (mLocClient != null) {
                        mLocClient.stop();
                    }
                } else {
                    ToastHelper.getInstance().displayToastWithQuickClose(
                            getResources().getString(R.string.failed_position_choose)
                    );

                }
                break;
            default:
                break;
        }
    }

    private void registerReceiver() {
        // Closes a dialog left over from an earlier resume before replacing the reference, so it
        // does not stay on screen.
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
        dialog2 = DialogHelper.getInstance().createLoadingDialog(
                SwitchCityActivity.this,
                getResources().getString(R.string.positioning_city)
        );
        dialog2.show();
        IntentFilter locationFilter = new IntentFilter();
        locationFilter.addAction("MapService");
        // Registers the inherited receiver for the "MapService" action on every connected resume.
        registerReceiver(receiver, locationFilter);
    }

    private void findView() {
        tvSelectCityTitle.setText(getResources().getString(R.string.choose_city));
        // The list and the adapter start out holding the same empty list instance.
        list = new ArrayList<Map<String, Object>>();
        adapter = new SelectCityGridAdapter<Map<String, Object>>(this, list);
        gvCity.setAdapter(adapter);

        ivSearch.setOnClickListener(this);
        llCity = findViewById(R.id.rlLocateCity);
        llCity.setOnClickListener(this);
        gvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(SwitchCityActivity.this,
                        SwitchCommunityActivity.class);
                // Each entry needs "city", "longitude" and "latitude" keys, because toString is
                // called on each value.
                String city = list.get(position).get("city").toString();
                String longitude = list.get(position).get("longitude")
                        .toString();
                String latitude = list.get(position).get("latitude").toString();
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                intent.putExtra("cityName", city);
                // isLocation false makes SwitchCommunityActivity use these extras for its requests
                // rather than the values it reads from CommSp2.
                CommSp2.setCityName(city);
                intent.putExtra("isLocation", false);
                startActivity(intent);
                if (mLocClient != null) {
                    mLocClient.stop();
                }
                // This screen is closed, so going back from the community screen does not return
                // here.
                finish();

            }
        });
    }

    @Override
    public MyLocationListener initListener(MyLocationListener myListener) {
        // The parameter is ignored. Offline, the method shows the settings prompt and returns
        // null. Online, it returns a new listener with two null arguments.
        myListener = null;
        if (!isConnected()) {
            openBuilder();
        } else {
            myListener = new MyLocationListener(SwitchCityActivity.this, null, null);
        }
        return myListener;
    }

    /**
     * 没网络时，提示用户打开网络
     */
    private void openBuilder() {
        // The positive button opens the system Settings screen by explicit class name. The
        // negative button only closes the prompt.
        new AlertDialog.Builder(SwitchCityActivity.this)
                .setTitle(getResources().getString(R.string.prompt))
                .setMessage(getResources().getString(R.string.net_text_prompt))
                .setPositiveButton(getResources().getString(com.brinozo.android.R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent = new Intent();
                                intent.setClassName("com.android.settings",
                                        "com.android.settings.Settings");
                                startActivity(intent);
                            }
                        })
                .setNegativeButton(getResources().getString(com.brinozo.android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).show();
    }
}

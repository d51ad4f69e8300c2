/*
 * Drives a user menu screen: it shows the avatar, a display name and an unread-message badge, and
 * routes taps on menu rows to other screens. onCreateView inflates and wires the layout once, and
 * onResume refreshes the header from the GetUserInfo singleton on every return to the screen.
 * Tapping a protected row records its code in `which` and sends a session-online request. The
 * handler's reply (code 13) then opens the screen matching `which`, or wipes the shared account
 * and sends the user to login. The message-count request replies with code 2 through the same
 * handler.
 */
package com.taltarex.mobile.main.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.enjoyclean.activity.EnjoyCleanListActivity;
import com.taltarex.mobile.individual.activity.HomeOwnerActivity;
import com.taltarex.mobile.individual.activity.MyOrderListActivity;
import com.taltarex.mobile.individual.activity.SettingActivity;
import com.taltarex.mobile.login.activity.Login2Activity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.lookRepair.activity.LookForRepairListActivity;
import com.taltarex.mobile.myNews.activity.MyNewsListActivity;
import com.taltarex.mobile.parkingfee.activity.ParkingFeeListActivity;
import com.taltarex.mobile.propertybill.activity.PropertyBillListActivity;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.RoundImageViewByXfermode;

import java.util.HashMap;
import java.util.Map;

public class MenuFragment extends TaltaRexBaseFragment {
    private View view;
    private LinearLayout ll_my_shop;
    private LinearLayout ll_my_repair;
    private LinearLayout ll_my_clean;
    private LinearLayout ll_my_property_fee;
    private LinearLayout ll_my_parking_fee;
    private LinearLayout ll_my_setting;
    private RelativeLayout ll_my_message;
    private TextView tvNickName;
    private TextView tv_message_count;
    private RoundImageViewByXfermode rivHeadImage;
    /**
     * Holds the same singleton that the rest of the class reaches through
     * GetUserInfo.getInstance(), so changes made through either name are shared.
     */
    GetUserInfo getUserInfo = GetUserInfo.getInstance();
    private Dialog dialog;
    /**
     * Starts as "" and becomes "true" or "false" only after a code-13 reply; the handler branches
     * on this string right after setting it.
     */
    private String isAccessToken = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in a field, so after the first call later calls skip
        // inflating, looking up views and attaching listeners.
        if (view == null) {
            // 获得Fragment的view
            view = inflater.inflate(R.layout.activity_menu, container, false);
            initView();
            findView();
            initHeadPhoto();// 初始化头像
        }
        // 把view从父视图中移除
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header reflects a login, logout or profile change made on
        // another screen.
        initHeadPhoto();
        // The nickname is preferred, then the loginName from the account map, then a login prompt.
        // The account map must hold non-null "loginName" and "loginID" values, since toString() is
        // called on them; the logout path in the handler keeps this by storing "" rather than
        // removing keys.
        if (!StringUtil.isContainBlank(GetUserInfo.getInstance()
                .getNickName())) {
            tvNickName.setText(GetUserInfo.getInstance()
                    .getNickName());
            getNewMessageCount();
        } else {
            if (!StringUtil.isContainBlank(GetUserInfo.getInstance()
                    .getUserAccount().get("loginName").toString())) {
                tvNickName.setText(GetUserInfo.getInstance()
                        .getUserAccount().get("loginName").toString());
                getNewMessageCount();
            } else {
                tvNickName.setText("请登录");
                tv_message_count.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the unread count only when a loginID is present; the reply arrives as message code
     * 2. Otherwise the badge is simply hidden.
     */
    private void getNewMessageCount() {
        HashMap<String, Object> params = null;
        if (!StringUtil.isContainBlank(GetUserInfo.getInstance()
                .getUserAccount().get("loginID").toString())) {
            // GET with no parameters (params stays null).
            JSONRequest.getInstance().sendRequest(
                    JSONRequest.GET,
                    "https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/sysMessage/app/new",
                    params,
                    handler, 2, HttpUtil.ACTION_URI);
        } else {
            tv_message_count.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before findView, which calls setOnClickListener on these fields and would hit null
     * without them.
     */
    private void initView() {
        ll_my_shop = (LinearLayout) view.findViewById(R.id.ll_my_shop);
        ll_my_repair = (LinearLayout) view.findViewById(R.id.ll_my_repair);
        ll_my_clean = (LinearLayout) view.findViewById(R.id.ll_my_clean);
        ll_my_property_fee = (LinearLayout) view
                .findViewById(R.id.ll_my_property_fee);
        ll_my_parking_fee = (LinearLayout) view
                .findViewById(R.id.ll_my_parking_fee);
        ll_my_message = (RelativeLayout) view.findViewById(R.id.ll_my_message);
        ll_my_setting = (LinearLayout) view.findViewById(R.id.ll_my_setting);
        rivHeadImage = (RoundImageViewByXfermode) view
                .findViewById(R.id.roundImageView);
        tvNickName = (TextView) view.findViewById(R.id.tvNickName);
        tv_message_count = (TextView) view.findViewById(R.id.tv_message_count);
    }

    private void findView() {
        ll_my_shop.setOnClickListener(listener);
        ll_my_repair.setOnClickListener(listener);
        ll_my_clean.setOnClickListener(listener);
        ll_my_property_fee.setOnClickListener(listener);
        ll_my_parking_fee.setOnClickListener(listener);
        ll_my_message.setOnClickListener(listener);
        ll_my_setting.setOnClickListener(listener);
        rivHeadImage.setOnClickListener(listener);
    }

    /**
     * Code of the last protected row tapped: 1 shop orders, 2 repair, 3 cleaning, 4 property bill,
     * 5 parking fee, 6 messages. It stays 0 until one is tapped, and the settings row and the
     * avatar leave it unchanged.
     */
    int which = 0;

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Rows one to six share one pattern: with a loginID, verify the session remotely;
            // without one, toast and open login directly.
            switch (v.getId()) {
                case R.id.ll_my_shop:// 我的商城
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())) {
                        getAccessToken();
                    } else {
                        ToastHelper.getInstance()._toast("请先登录");
                        IntentHelper.getIntent(getActivity(),
                                Login2Activity.class);
                    }
                    // Set after the request is sent and even when the user is not logged in; the
                    // code-13 reply reads whatever value is current when it is handled.
                    which = 1;
                    break;
                case R.id.ll_my_repair:// 我的报修
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())) {
                        getAccessToken();
                    } else {
                        ToastHelper.getInstance()._toast("请先登录");
                        IntentHelper.getIntent(getActivity(),
                                Login2Activity.class);
                    }
                    which = 2;
                    break;
                case R.id.ll_my_clean:// 我的保洁
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())) {
                        getAccessToken();
                    } else {
                        ToastHelper.getInstance()._toast("请先登录");
                        IntentHelper.getIntent(getActivity(),
                                Login2Activity.class);
                    }
                    which = 3;
                    break;
                case R.id.ll_my_property_fee:// 我的物业费
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())) {
                        getAccessToken();
                    } else {
                        ToastHelper.getInstance()._toast("请先登录");
                        IntentHelper.getIntent(getActivity(),
                                Login2Activity.class);
                    }
                    which = 4;
                    break;
                case R.id.ll_my_parking_fee:// 我的车辆管理费
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())) {
                        getAccessToken();
                    } else {
                        ToastHelper.getInstance()._toast("请先登录");
                        IntentHelper.getIntent(getActivity(),
                                Login2Activity.class);
                    }
                    which = 5;
                    break;
                case R.id.ll_my_message:// 我的消息
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())) {
                        getAccessToken();
                    } else {
                        ToastHelper.getInstance()._toast("请先登录");
                        IntentHelper.getIntent(getActivity(),
                                Login2Activity.class);
                    }
                    which = 6;
                    break;
                // Settings and the avatar open without any login or session check.
                case R.id.ll_my_setting:// 设置
                    IntentHelper.getIntent(getActivity(),
                            SettingActivity.class);
                    break;
                case R.id.roundImageView:// 头像
                    IntentHelper.getIntent(getActivity(),
                            HomeOwnerActivity.class);
                    break;

                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Reply codes: 500 carries an error text to toast, 2 the unread count, and 13 the
            // session check.
            switch (msg.what) {
                case 500:
                    ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
                    break;
                case 2:// 获取消息数量
                    // Worked cases: total "0" hides the badge, and total "7" shows it with text 7.
                    // If the map is non-empty but has no total, the badge is made visible while
                    // keeping its previous text.
                    Map<String, Object> map = JSONHelper.jsonToMap(msg.obj.toString());
                    if (map != null && map.size() > 0) {
                        tv_message_count.setVisibility(View.VISIBLE);
                        if (map.get("total") != null) {
                            if (map.get("total").toString().equals("0")) {
                                tv_message_count.setVisibility(View.GONE);
                            } else {
                                tv_message_count.setText(map.get("total").toString());
                            }
                        }
                    } else {
                        tv_message_count.setVisibility(View.GONE);
                    }
                    break;
                case 13:
                    Map<String, Object> response = new HashMap<String, Object>();
                    response = JSONHelper.jsonToMap(msg.obj.toString());
                    // Assumes the reply parses to a map whose "entity" value is itself a map; a
                    // missing entity would fail at the get on the next line.
                    Map<String, Object> map_entity = (HashMap<String, Object>) response.get("entity");
                    // Only an entity value equal to the string "true" counts as online; any other
                    // value, including its absence, is handled as expired.
                    if ("true".equals(map_entity.get("online"))) {// 判断登录工作是否过期
                        isAccessToken = "true";
                    } else {
                        isAccessToken = "false";
                        // An expired session resets every shared user field to "". The account map
                        // keeps its three keys with empty values, so later checks on loginID and
                        // loginName see blanks rather than nulls.
                        HashMap<String, Object> emptyAccount = new HashMap<String, Object>();
                        emptyAccount.put("loginID", "");
                        emptyAccount.put("loginName", "");
                        emptyAccount.put("loginType", "");
                        getUserInfo.setUserAccount(emptyAccount);
                        getUserInfo.setAccessToken("");
                        getUserInfo.setNickName("");
                        getUserInfo.setPhoneNumber("");
                        getUserInfo.setMoney("");
                        getUserInfo.setScore("");
                        getUserInfo.setProtraitImg("");
                    }
                    // When the fragment is no longer attached, navigation is skipped, but the
                    // account reset above has already taken effect.
                    if (getActivity() == null) {
                        break;
                    }
                    // Example: with `which` = 4 and an online session, the property bill list
                    // opens. A `which` of 0 opens nothing.
                    if ("true".equals(isAccessToken)) {
                        switch (which) {
                            case 1:
                                IntentHelper.getIntent(getActivity(),
                                        MyOrderListActivity.class);
                                break;
                            case 2:
                                IntentHelper.getIntent(getActivity(),
                                        LookForRepairListActivity.class);
                                break;
                            case 3:
                                IntentHelper.getIntent(getActivity(),
                                        EnjoyCleanListActivity.class);
                                break;
                            case 4:
                                IntentHelper.getIntent(getActivity(),
                                        PropertyBillListActivity.class);
                                break;
                            case 5:
                                IntentHelper.getIntent(getActivity(),
                                        ParkingFeeListActivity.class);
                                break;
                            case 6:
                                IntentHelper.getIntent(getActivity(),
                                        MyNewsListActivity.class);
                                break;
                            default:
                                break;
                        }
                    } else if ("false".equals(isAccessToken)) {
                        ToastHelper.getInstance()._toast("请先登录");
                        IntentHelper.getIntent(getActivity(),
                                Login2Activity.class);
                    }
                    break;
                default:
                    break;
            }
            // Runs after every message code, including unknown ones, so any showing dialog is
            // closed once a reply has been handled.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * 加载头像
     */
    private void initHeadPhoto() {
        // Both "" and the literal text "null" count as having no avatar and get the bundled
        // default icon.
        String url = GetUserInfo.getInstance().getProtraitImg();

        if ("null".equals(url) || "".equals(url)) {// 如果用户没有头像就显示默认的头像
            rivHeadImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_head));
        } else {
            // Any other value is treated as an image URL and loaded into the round view at the
            // small PNG size.
            ImageDownloader.getImageDownloader().download(url,
                    rivHeadImage, ImageDownloader.ImageSize.IMAGE_SIZE_SMALL_PNG);// 调用图片缓存
        }

    }

    /**
     * 判断是否登录是否过期
     */
    private void getAccessToken() {
        // Checks whether the stored access token is still online; the reply is handled as code 13,
        // which acts on `which`.
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The key is spelled exactly as the {accessToken} placeholder in the request URL path.
        map.put("{accessToken}", getUserInfo.getAccessToken());
        JSONRequest.getInstance().sendRequest(JSONRequest.GET,
                "https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/session/online/{accessToken}",
                map,
                handler, 13, HttpUtil.ACTION_URI);
    }

}

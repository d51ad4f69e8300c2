/*
 * Home page fragment for property services. onCreateView inflates the layout once, keeps it for
 * later calls, and shows either the logged-in section or the visitor section. Each onResume looks
 * up the views again, then findView attaches one shared click listener, fills in the user's name
 * and community, and starts the newest-announcement request; onResume then sets the property
 * phone. Clicks do nothing but show a toast while the device is offline. Otherwise they open the
 * matching screen, or they save a call record to a per-login file and dial the property phone. The
 * announcement response comes back through handler on the main thread, which sets the notice text
 * or a fallback.
 */
package com.taltarex.mobile.property.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.complaints.activity.ComplaintSuggestionAddActivity;
import com.taltarex.mobile.individual.activity.MyScoreActivity;
import com.taltarex.mobile.login.activity.RegisterActivity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.notice.activity.NoticeListActivity;
import com.taltarex.mobile.ownervalidate.activity.OwnerValidateActivity;
import com.taltarex.mobile.parcel.activity.ParcelCollectingListActivity;
import com.taltarex.mobile.repair.activity.HydropowerRepairAddActivity;
import com.taltarex.mobile.util.ClickTouchUtils;
import com.taltarex.mobile.util.FileHelper;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.TimeUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.RoundImageViewByXfermode;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HomePropertyPageFragment extends TaltaRexBaseFragment {

    /**
     * Kept across onCreateView calls, so the inflated layout and its state survive when the
     * fragment's view is recreated.
     */
    private View view;
    private TextView tvPropertyName, tvPropertyCommunity, tvPropertyNotice,
            tvPropertyPhone, tvPropertyCommunity1;
    private ImageButton ibPropertyCall, ibHydropowerRepair, ibParcelCollectiong,
            ibComplaintSuggestion, ibPropertyFee, ibLookAll;
    private RoundImageViewByXfermode rivHeadImage;
    private Dialog dialog;
    private RelativeLayout rlRepair, rlParcel, rlComplaint, rlFee;
    /**
     * First holds the whole parsed response, then is replaced by its "entity" map once errCode is
     * 0.
     */
    private Map<String, Object> mapAnnouncement;
    GetUserInfo getUserInfo = GetUserInfo.getInstance();
    /**
     * Set on each saveFile call from the login name.
     */
    private String filename;

    private LinearLayout llLogin, llUnlogin;
    private Button btnRegister;
    private FrameLayout flScore;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /***
     * 初始化组件
     */
    private void initeView() {
        llLogin = (LinearLayout) view.findViewById(R.id.llLogin);
        llUnlogin = (LinearLayout) view.findViewById(R.id.llUnlogin);

        flScore = (FrameLayout) view.findViewById(R.id.flScore);
        btnRegister = (Button) view.findViewById(R.id.btn_blue);

        rlRepair = (RelativeLayout) view
                .findViewById(R.id.rl_hydropower_repair);
        rlParcel = (RelativeLayout) view
                .findViewById(R.id.rl_parcel_collecting);
        rlComplaint = (RelativeLayout) view
                .findViewById(R.id.rl_complaint_suggestion);
        rlFee = (RelativeLayout) view.findViewById(R.id.rl_property_fee);
        rivHeadImage = (RoundImageViewByXfermode) view
                .findViewById(R.id.iv_property_photo);
        tvPropertyName = (TextView) view.findViewById(R.id.tv_property_name);
        tvPropertyCommunity = (TextView) view
                .findViewById(R.id.tv_property_community);
        tvPropertyCommunity1 = (TextView) view
                .findViewById(R.id.tv_property_community1);
        tvPropertyNotice = (TextView) view
                .findViewById(R.id.tv_property_notice_content);
        tvPropertyPhone = (TextView) view.findViewById(R.id.tv_property_phone);
        ibPropertyCall = (ImageButton) view
                .findViewById(R.id.ib_property_call);
        ibHydropowerRepair = (ImageButton) view
                .findViewById(R.id.ib_hydropower_repair);
        ibParcelCollectiong = (ImageButton) view
                .findViewById(R.id.ib_parcel_collecting);
        ibComplaintSuggestion = (ImageButton) view
                .findViewById(R.id.ib_complaint_suggestion);
        ibPropertyFee = (ImageButton) view.findViewById(R.id.ib_property_fee);

        ibLookAll = (ImageButton) view.findViewById(R.id.ib_look_all);

    }

    /**
     * One listener serves every clickable view; its single Intent is reused, and each branch calls
     * setClass before startActivity, so the target from an earlier click is overwritten.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        Intent intent = new Intent();

        @Override
        public void onClick(View v) {
            // 判断是否有网络
            if (!NetworkUtil.isConnectedNet(getActivity())) {
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.net_disconnected),
                        Toast.LENGTH_SHORT).show();
                return;
            } else {
                switch (v.getId()) {
                    // The four row layouts all lead to RegisterActivity, the same screen as the
                    // register button.
                    case R.id.rl_hydropower_repair://跳转登录
                        intent.setClass(getActivity(), RegisterActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_parcel_collecting://跳转登录
                        intent.setClass(getActivity(), RegisterActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_complaint_suggestion://跳转登录
                        intent.setClass(getActivity(), RegisterActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_property_fee://跳转登录
                        intent.setClass(getActivity(), RegisterActivity.class);
                        startActivity(intent);
                        break;
                    // Goes through IntentHelper instead of the shared intent.
                    case R.id.flScore:
                        IntentHelper.getIntent(getActivity(), MyScoreActivity.class);
                        break;
                    case R.id.ib_look_all:
                        intent.setClass(getActivity(), NoticeListActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.ib_property_call:
                        // This is the placeholder text that onResume sets when no property phone
                        // is stored, so pressing call then just toasts it.
                        String phone = tvPropertyPhone.getText().toString();
                        if ("查无电话号码".equals(phone)) {
                            ToastHelper.getInstance().displayToastShort(phone);
                            break;
                        }
                        // The call record takes its name from the company name view and a
                        // timestamp for now; the LinkedHashMap keeps the order name, phone, time
                        // for the saved entry.
                        String name = tvPropertyCommunity1.getText().toString();
                        String time = TimeUtil.timeStampToDate(String.valueOf(System.currentTimeMillis()));

                        Map<String, String> map = new LinkedHashMap<String, String>();
                        map.put("name", name);
                        map.put("phone", phone);
                        map.put("time", time);
                        // The record is appended before dialing, so an entry is kept even if the
                        // call itself does not go through.
                        saveFile(map);
                        PhoneCallUtil.PhoneCall(getActivity(), phone);
                        break;

                    case R.id.ib_hydropower_repair:
                        intent.setClass(getActivity(),
                                HydropowerRepairAddActivity.class);
                        startActivity(intent);

                        break;

                    case R.id.ib_parcel_collecting:// 快递收件
                        // Taps that come too soon after the previous one, as judged by
                        // ClickTouchUtils within its one-second window, are ignored.
                        if (!ClickTouchUtils.isFastDoubleClick1s()) {
                            intent.setClass(getActivity(),
                                    ParcelCollectingListActivity.class);
                            startActivity(intent);
                        }
                        break;

                    case R.id.ib_complaint_suggestion:
                        intent.setClass(getActivity(),
                                ComplaintSuggestionAddActivity.class);
                        startActivity(intent);
                        break;

                    // Property fees only show a not-yet-open toast.
                    case R.id.ib_property_fee:
                        ToastHelper.getInstance().displayToastShort(
                                getActivity().getResources().getString(
                                        R.string.not_opene_toast));
                        break;
                    case R.id.btn_blue://登录或者注册
                        intent.setClass(getActivity(), RegisterActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Runs on every resume, so listeners and user texts are set again each time the page comes
     * back.
     */
    private void findView() {
        btnRegister.setOnClickListener(listener);
        rlRepair.setOnClickListener(listener);
        rlParcel.setOnClickListener(listener);
        rlComplaint.setOnClickListener(listener);
        rlFee.setOnClickListener(listener);
        flScore.setOnClickListener(listener);
        ibLookAll.setOnClickListener(listener);
        ibPropertyCall.setOnClickListener(listener);
        ibHydropowerRepair.setOnClickListener(listener);
        ibParcelCollectiong.setOnClickListener(listener);
        ibComplaintSuggestion.setOnClickListener(listener);
        ibPropertyFee.setOnClickListener(listener);

        // A value of 1 makes the real name the first choice for the displayed name.
        int owerType = getUserInfo.getIsValid();
        String phone = getUserInfo.getPhoneNumber();
        // String.valueOf turns a null into the text "null", which is why the checks below compare
        // against "null" and not against null.
        String nickName = String.valueOf(getUserInfo.getNickName());
        String trueName = String.valueOf(getUserInfo.getUserType().get(
                "trueName"));
        String commImg = getUserInfo.getCommImg();

        if (commImg != null) {
            ImageDownloader.getImageDownloader().download(commImg,
                    rivHeadImage,
                    ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_SQUARE_JPG);
        }

        // Default shown name; every branch below sets it again. For example, with isValid 1,
        // trueName missing and a nickname present, the text ends up as the nickname.
        tvPropertyName.setText(phone);

        if (owerType == 1) {
            if (!trueName.equals("null")) {
                tvPropertyName.setText(trueName);
            } else {
                if (!nickName.equals("null")) {
                    tvPropertyName.setText(nickName);
                } else {
                    tvPropertyName.setText(phone);
                }
            }

        } else {
            if (!nickName.equals("null")) {
                tvPropertyName.setText(nickName);
            } else {
                tvPropertyName.setText(phone);
            }
        }

        // getComInfo must contain "comm" and "companyName", or toString throws a
        // NullPointerException.
        tvPropertyCommunity.setText(getResources().getString(
                R.string.property_text)
                + GetUserInfo.getInstance().getComInfo().get("comm").toString());
        tvPropertyCommunity1.setText(GetUserInfo.getInstance().getComInfo()
                .get("companyName").toString());
        // Sends a new announcement request on each resume.
        getNewestAnnouncement();

    }

    @Override
    public void onResume() {
        super.onResume();
        // initeView must run before findView, which uses the fields it assigns.
        initeView();
        findView();
        // The phone is shown only if perPhone is non-null, not empty and not the text "null";
        // otherwise the placeholder is shown, and the call button checks for that placeholder.
        if (getUserInfo.getComInfo().get("perPhone") != null
                && !"".equals(getUserInfo.getComInfo().get("perPhone")
                .toString())
                && !"null".equals(getUserInfo.getComInfo().get("perPhone")
                .toString())) {
            tvPropertyPhone
                    .setText(getUserInfo.getComInfo().get("perPhone").toString());
        } else {
            tvPropertyPhone.setText("查无电话号码");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and the visitor or logged-in toggle happen only the first time, so a change in
        // visitor status is not reflected while the view is kept.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_property, container,
                    false);
            initeView();
            if (GetUserInfo.getInstance().isVisitor()) {
                llLogin.setVisibility(View.GONE);
                llUnlogin.setVisibility(View.VISIBLE);
            } else {
                llLogin.setVisibility(View.VISIBLE);
                llUnlogin.setVisibility(View.GONE);
            }
        }
        // The kept view may still be attached to its old container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Each user's records go to a file named after the login name plus ".txt", and MODE_APPEND
     * adds each new record after the earlier ones.
     */
    private void saveFile(Map map) {
        filename = getUserInfo.getUserType().get("loginName").toString();
        FileHelper file = new FileHelper(getActivity(), filename + ".txt");
        file.saveFile(map, getActivity().MODE_APPEND);
    }

    /***
     * 获取物业最新公告
     */
    private void getNewestAnnouncement() {
        // "commID" must be present in the community info, or toString throws a
        // NullPointerException.
        String commID = GetUserInfo.getInstance().getComInfo().get("commID")
                .toString();
        Map<String, Object> mapSubmit = new HashMap<String, Object>();
        // The key is written with braces so that it matches the {commID} placeholder in the URL
        // below.
        mapSubmit.put("{commID}", commID);
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", mapSubmit);
        rootMap.put("url", "https://api.service.example:8080/taltarex_api/app/taltarex/service/pmPlarcard/{commID}/newest");
        // This what code selects the first case in handler.
        rootMap.put("wat", 1);
        new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);

    }

    /**
     * Created when the fragment is constructed, on the main thread, so handleMessage may update
     * views directly.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A response whose whole text is "500" is skipped here, which leaves the
                    // notice text unchanged.
                    if (!msg.obj.toString().equals("500")) {
                        mapAnnouncement = JSONHelper.jsonToMap(msg.obj
                                .toString());
                        // errCode is turned into text before parsing, so a missing errCode becomes
                        // "null" and parseInt throws NumberFormatException; for example, an
                        // errCode of 0 parses to 0 and the entity is read.
                        if (mapAnnouncement != null
                                && Integer.parseInt(""
                                + String.valueOf(mapAnnouncement
                                .get("errCode"))) == 0) {
                            String ma = mapAnnouncement.get("entity")
                                    .toString();
                            // An entity whose text is blank or "null" counts as having no
                            // announcement.
                            if (!StringUtil.isContainBlank(ma)
                                    && !ma.equals("null")) {
                                mapAnnouncement = (Map<String, Object>) mapAnnouncement
                                        .get("entity");
                                // An announcement whose "describes" is blank shows the
                                // no-announcement text instead.
                                if (StringUtil.isContainBlank(mapAnnouncement
                                        .get("describes").toString())) {
                                    tvPropertyNotice.setText("暂无公告信息");
                                } else {
                                    tvPropertyNotice.setText(mapAnnouncement
                                            .get("describes").toString());
                                }
                            } else {
                                tvPropertyNotice.setText("暂无公告信息");
                            }
                        }
                    }

                    break;
                // The 1011 code is passed to isLogin together with the dialog field.
                case 1011://跳转登录
                    isLogin(dialog);
                    break;
                // A 500 code always replaces the notice with the no-announcement text.
                case 500:
                    tvPropertyNotice.setText("暂无公告信息");
                    break;
            }

        }

        ;
    };

    /**
     * 弹出对话框 是否验证提示
     *
     */
    private void isValidateDialog(String mesg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(mesg);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("ownerValidate", "parcle");
                        intent.setClass(getActivity(),
                                OwnerValidateActivity.class);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

}

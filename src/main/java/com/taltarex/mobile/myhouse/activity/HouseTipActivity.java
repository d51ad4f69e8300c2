/*
 * Shows one of four result screens for house identity verification: a type code from the intent
 * picks the icon, message and button label, and the same code later decides what the main button
 * does. onCreate reads the extras, renders by type, then sets the title, whose phone icon on the
 * right is shown only for the info-error type. For the uncertified type, every onResume asks the
 * server how many items await confirmation and lets HouseBiz show or update the confirm bar.
 * Tapping that bar jumps onward and closes this screen. Closing always goes through
 * CurryApplication, with which onCreate registers the activity.
 */
package com.taltarex.mobile.myhouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.HouseJumper;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HouseTipActivity extends TaltaRexBaseActivity {

    /**
     * Extra key whose value must be one of the TYPE_TIP_* codes; showByType and clickBtn both
     * switch on it.
     */
    public static final String INTENT_KEY_HOUSE_TIP = "HOUSE_TIP";
    public static final String TYPE_TIP_UNCERT = "0";
    public static final String TYPE_TIP_INFO_ERROR = "1";
    public static final String TYPE_TIP_CODE_EXPAIR = "2";
    public static final String TYPE_TIP_INVITE_OK = "3";

    /**
     * The initial value is replaced in getIntentInfo by whatever the intent carries, including
     * null when the extra is absent.
     */
    private String currentType = TYPE_TIP_UNCERT;
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.ivIcon)
    ImageView ivIcon;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.btnHouse)
    Button btnHouse;
    @Bind(R.id.includeWaitConfirmBar)
    View includeWaitConfirmBar;
    @Bind(R.id.tvJumpWaitConfirm)
    TextView tvJumpWaitConfirm;
    /**
     * Message text from the intent; showByType substitutes a per-type default when it is blank,
     * and getDataTrack reports the resulting text.
     */
    private String tip;
    private String phone;
    private String applicationID;

    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_tip);
        // Binding must follow setContentView so the views exist, and must precede showByType and
        // initTitle, which write to them.
        ButterKnife.bind(this);
        getIntentInfo();
        showByType();
        initTitle();
        CurryApplication.getInstance().addActivity(this);
    }


    private void getIntentInfo() {
        // Callers must put a type code under INTENT_KEY_HOUSE_TIP, since showByType switches on
        // this string right after it is read.
        currentType = getIntent().getStringExtra(INTENT_KEY_HOUSE_TIP);
        tip = getIntent().getStringExtra("house_tip_value");
        phone = getIntent().getStringExtra("house_tip_phone");
        applicationID= getIntent().getStringExtra("applicationID");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than only at creation, so the waiting count is fetched again
        // after the user returns from another screen.
        if (TYPE_TIP_UNCERT.equals(currentType)) {
            requestWaitConfirmCount();
        }
    }


    //region DataTrack
    final String MODULE_NAME = "/IA/IAFail";

    @Override
    public Map<String, Object> getDataTrack() {
        Map<String, Object> dataTrack = new HashMap<>();
        dataTrack.put("UI_HOST", "taltarex");
        dataTrack.put("UI_PATH", MODULE_NAME);
        dataTrack.put("IAFailResult", tip);
        return dataTrack;
    }
    //endregion


    private void requestWaitConfirmCount() {
        HouseHttpBiz.requestWaitConfirmCount(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // The parsed map and both bar views go to HouseBiz, which decides the bar's
                // visibility and text.
                HashMap<String, String> map = HouseHttpBiz.handleWaitConfirmCount(response);
                HouseBiz.handleConfirmWaitBar(includeWaitConfirmBar, tvJumpWaitConfirm, map);
            }
        });
    }


    @OnClick({R.id.ivClose, R.id.tvJumpWaitConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // Closing only hides the bar for now; the next onResume request hands a new result
                // to HouseBiz.
                includeWaitConfirmBar.setVisibility(View.GONE);
                break;
            case R.id.tvJumpWaitConfirm:
                // HouseJumper receives the tapped view itself, then this screen is finished.
                HouseJumper.switchJump(this, view);
                CurryApplication.getInstance().finishActivity(this);
                break;
        }
    }


    @OnClick({R.id.iv_title_right, R.id.ib_title_left})
    public void onClickTitle(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                // phone comes only from the intent extra; without it a toast is shown instead of a
                // dial prompt.
                if (phone == null) {
                    ToastHelper.getInstance()._toast("对不起，获取电话失败");
                } else {
                    // The prompt text passed to callPhone includes the number itself, and a click
                    // event is tracked under MODULE_NAME.
                    PhoneCallUtil.getInstances().callPhone(this, phone, "是否拨打物业电话(" + phone + ")？");
                    DataTrack.clickTrack("taltarex", MODULE_NAME, "call");
                }
                break;
            case R.id.ib_title_left:
                CurryApplication.getInstance().finishActivity(this);
                break;
        }
    }


    private void initTitle() {
        tvTitle.setText("身份认证");
        // Only the info-error type shows the phone icon, and that type's default message points
        // the user to the top-right dial button.
        if (currentType != null && currentType.equals(TYPE_TIP_INFO_ERROR)) {
            ivTitleRight.setVisibility(View.VISIBLE);
            ivTitleRight.setBackgroundResource(R.drawable.ic_house_phone);
        }
    }


    @Override
    public void onBackClick(View view) {
        CurryApplication.getInstance().finishActivity(this);
    }


    private void showByType() {
        // Icon and label start with the uncertified values, so the default branch keeps the
        // warning icon and changes only the label.
        int resID = R.drawable.ic_house_tip_warn;
        String strBtnText = "申请认证";
        Map<String, String> map = new HashMap<>();
        switch (currentType) {
            case TYPE_TIP_UNCERT:
                resID = R.drawable.ic_house_tip_warn;
                // A non-blank tip from the intent wins; for example a missing extra leaves tip
                // null, isBlank is true, and the built-in text is shown.
                if (StringUtil.isBlank(tip)) tip = "您还没有认证噢！";
                break;
            case TYPE_TIP_INFO_ERROR:
                resID = R.drawable.ic_house_tip_warn;
                if (StringUtil.isBlank(tip))
                    tip = "您提交的户主信息与物业信息不匹配, 请核对后重新申请, 或者您可以直接点击右上角的[一键拨号]与物业人员联系, 谢谢";
                strBtnText = "重新申请";
                map.put("error", tip);
                break;
            case TYPE_TIP_CODE_EXPAIR:
                resID = R.drawable.ic_house_tip_warn;
                if (StringUtil.isBlank(tip)) tip = "您的验证码已过期";
                strBtnText = "重新申请";
                map.put("error", tip);
                break;
            case TYPE_TIP_INVITE_OK:
                resID = R.drawable.ic_house_tip_ok;
                if (StringUtil.isBlank(tip)) tip = "邀请发送成功！请耐心等待。";
                strBtnText = "继续邀请";
                break;

            // An unknown code shows a toast and a confirm label; tip keeps whatever the intent
            // gave, so it may be null, which leaves the text view empty.
            default:
                strBtnText = "确认";
                ToastHelper.getInstance()._toast("未知类型");
                map.put("error", tip);
                break;
        }
        ivIcon.setImageResource(resID);
        tvTip.setText(tip);
        btnHouse.setText(strBtnText);
    }


    @OnClick(R.id.btnHouse)
    public void clickBtn(View view) {
        switch (currentType) {
            case TYPE_TIP_UNCERT:
                DataTrack.clickTrack("taltarex", MODULE_NAME, "reapply");
                // Opens HouseCertActivity to start a new application, then closes this screen.
                IntentHelper.getInstances().getIntent(this, HouseCertActivity.class);
                CurryApplication.getInstance().finishActivity(this);
                break;
            case TYPE_TIP_CODE_EXPAIR:
                if(applicationID != null){
                  HouseJumper.jumpToHouseCode(this, applicationID);
                  CurryApplication.getInstance().finishActivity(this);
                } else {
                    ToastHelper.getInstance()._toast("对不起，获取认证ID失败");
                }
                break;
            case TYPE_TIP_INFO_ERROR:
                DataTrack.clickTrack("taltarex", MODULE_NAME, "reapply");
                // Info error only tracks the reapply click and closes; it does not open the
                // certification screen itself.
                CurryApplication.getInstance().finishActivity(this);
                break;
            case TYPE_TIP_INVITE_OK:
                CurryApplication.getInstance().finishActivity(this);
                break;
            default:
                ToastHelper.getInstance()._toast("未知类型");
                CurryApplication.getInstance().finishActivity(this);
                break;
        }
    }

}

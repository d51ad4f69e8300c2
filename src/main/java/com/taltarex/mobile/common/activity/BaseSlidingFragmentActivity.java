/*
 * Base activity for screens with a sliding menu, plus helpers for connectivity and for recovering
 * from an expired login. The subclass passes a title resource to the constructor, and onCreate
 * applies it, sets up the menu's fade and full-screen swipe, and notifies the push agent. isLogin
 * closes the given dialog and then branches on the stored loginType. A visitor ("vis") is logged
 * in again silently through visitorLogin, and the handler writes the response into GetUserInfo.
 * Any other user has the stored account blanked and is sent to Login2Activity.
 */
package com.taltarex.mobile.common.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.login.activity.Login2Activity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.CryptoDES;
import com.taltarex.mobile.util.ToastHelper;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

public class BaseSlidingFragmentActivity extends SlidingFragmentActivity {

    protected Fragment mFrag;
    GetUserInfo getUserInfo = GetUserInfo.getInstance();
    private int mTitleRes;

    public BaseSlidingFragmentActivity(int titleRes) {
        mTitleRes = titleRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mTitleRes);
        // The existing menu fragment is looked up in menu_frame only when the activity is
        // recreated; on a first launch mFrag stays null here.
        if (savedInstanceState != null)
            mFrag = this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);

        SlidingMenu sm = getSlidingMenu();
        sm.setFadeDegree(0.34f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        PushAgent.getInstance(this).onAppStart();
    }


    /**
     * Returns true when online; when offline it shows the disconnected toast and returns false, so
     * callers can simply bail out.
     */
    protected boolean isConnected() {
        // 判断网络是否联通
        boolean flag = false;
        if (!NetworkUtil.isConnectedNet(BaseSlidingFragmentActivity.this)) {
            Toast.makeText(BaseSlidingFragmentActivity.this, this.getResources().getString(
                    R.string.net_disconnected), Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }


    protected void isLogin(Dialog dialog) {
        DialogHelper.closeDialog(dialog);
        // The stored account must hold a loginType, or toString throws before either branch runs.
        if ("vis".equals(getUserInfo.getUserAccount().get("loginType").toString())) {
            visitorLogin();
        } else {
            ToastHelper.getInstance()._toast("你的登录已过期，请重新登录！");

            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            // Keys are set to empty strings rather than removed, so later toString reads such as
            // the loginID check in jumpScore see blank values instead of null.
            hashMap.put("loginID", "");
            hashMap.put("loginName", "");
            hashMap.put("loginType", "");
            getUserInfo.setUserAccount(hashMap);
            getUserInfo.setNickName("请登录");
            getUserInfo.setPhoneNumber("");
            // Same isValid value the handler falls back to when the server sends a blank one.
            getUserInfo.setIsValid(3);
            getUserInfo.setProtraitImg("");
            IntentHelper.getIntent(this, Login2Activity.class);
            // Finishing removes this screen so the user does not come back to it without a
            // session.
            finish();
        }
    }

    private void visitorLogin() {
        Map<String, Object> mapSubmit = new HashMap<>();
        Map<String, Object> mapVisitor = new HashMap<>();
        HashMap<String, Object> hashMap = getUserInfo.getUserAccount();
        String userName = null;
        try {
            // If encryption throws, userName stays null and the request is still sent with it.
            userName = CryptoDES.encrypt(hashMap.get("loginName").toString(), "YOUR_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapSubmit.put("userName", userName);
        mapSubmit.put("loginType", hashMap.get("loginType").toString());
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", mapSubmit);
        rootMap.put("url", "https://api.fresh-market.example:8080/mobile_api/app/service/authorization/logins");
        rootMap.put("wat", 0);
        new JSONRequest(JSONRequest.POST, rootMap, handler, HttpUtil.ACTION_JSON);
    }

    /**
     * Bound to the looper of the thread that builds the activity; only message code 0 is handled
     * and other codes are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            HashMap<String, Object> jsonMaphash;
            switch (msg.what) {
                case 0:
                    jsonMaphash = new HashMap<String, Object>();
                    // The response entity must contain every key read below; a missing one throws
                    // NullPointerException from toString.
                    jsonMaphash = (HashMap<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("loginID", jsonMaphash.get("loginID").toString());
                    hashMap.put("loginName", jsonMaphash.get("loginName").toString());
                    hashMap.put("loginType", jsonMaphash.get("loginType").toString());
                    getUserInfo.setUserAccount(hashMap);
                    getUserInfo.setAccessToken(jsonMaphash.get("accessToken").toString());
                    getUserInfo.setScore(jsonMaphash.get("score").toString());
                    getUserInfo.setNickName(jsonMaphash.get("nickname").toString());
                    getUserInfo.setProtraitImg(jsonMaphash.get("protraitImg").toString());
                    // Example: isValid "1" is stored as 1, a blank value falls back to 3, and
                    // non-numeric text throws NumberFormatException.
                    if (!StringUtil.isContainBlank(jsonMaphash.get("isValid").toString())) {
                        getUserInfo.setIsValid(Integer.parseInt(jsonMaphash.get("isValid").toString()));
                    } else {
                        getUserInfo.setIsValid(3);
                    }
                    break;
            }

        }

        ;
    };

}

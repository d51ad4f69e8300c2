/*
 * Base fragment activity that reports its lifecycle to the analytics and push SDKs and offers a
 * points-screen click handler and login helpers. Each time the screen returns to the foreground,
 * onResume notifies analytics, JPush and the push agent, and onPause tells JPush the screen has
 * left it. jumpScore opens MyScoreActivity only when the device is online and the stored account
 * has a non-blank loginID. visitorLogin and handler repeat the visitor re-login of the sliding
 * base and write the returned entity into GetUserInfo.
 */
package com.taltarex.mobile.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.brinozo.android.base.BaseFragmentActivity;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.individual.activity.MyScoreActivity;
import com.taltarex.mobile.login.activity.Login2Activity;
import com.taltarex.mobile.login.biz.GetCommInfo;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.CryptoDES;
import com.taltarex.mobile.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

public class TaltaRexBaseFragmentActivity extends BaseFragmentActivity {
    /**
     * Account state is read and written through GetUserInfo.getInstance(), the same accessor the
     * sliding base uses.
     */
    GetUserInfo getUserInfo = GetUserInfo.getInstance();
    GetCommInfo getCommInfo = GetCommInfo.getInstance();
    @Override
    protected void onResume() {
        super.onResume();
        // umeng统计
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with JPushInterface.onResume in onResume so the SDK sees each foreground period
        // end.
        JPushInterface.onPause(this);
    }

    /**
     * Takes a View so it can be wired as a click handler; the argument is not read.
     */
    public void jumpScore(View v) {

        if (!NetworkUtil.isConnectedNet(TaltaRexBaseFragmentActivity.this)) {
            Toast.makeText(TaltaRexBaseFragmentActivity.this, this.getResources().getString(
                    R.string.net_disconnected), Toast.LENGTH_SHORT).show();
        } else {
            // The account must hold a loginID; the blank value left by the sliding base's
            // expired-session path lands in the toast branch.
            if (!StringUtil.isContainBlank(getUserInfo.getUserAccount()
                    .get("loginID").toString())) {
                Intent intent = new Intent();
                intent.setClass(this, MyScoreActivity.class);
                startActivity(intent);
            } else {
                ToastHelper.getInstance()._toast("未登录无法访问积分");
            }
        }
    }

    protected void isLogin(Dialog dialog) {
        DialogHelper.closeDialog(dialog);
        // Unlike the sliding base, this only closes the dialog and opens the login screen, leaving
        // the stored account data and the current activity in place.
        IntentHelper.getIntent(TaltaRexBaseFragmentActivity.this, Login2Activity.class);
    }

    private void visitorLogin() {
        Map<String, Object> mapSubmit = new HashMap<>();
        Map<String, Object> mapVisitor = new HashMap<>();
        HashMap<String, Object> hashMap = getUserInfo.getUserAccount();
        String userName = null;
        try {
            // A failed encryption leaves userName null, and the request still goes out with it.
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

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            HashMap<String, Object> jsonMaphash;
            switch (msg.what) {
                case 0:
                    jsonMaphash = new HashMap<String, Object>();
                    // Every key read below must be present in the response entity, or toString
                    // throws NullPointerException.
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
                    // A blank isValid falls back to 3, and a non-blank, non-numeric value throws
                    // NumberFormatException.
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

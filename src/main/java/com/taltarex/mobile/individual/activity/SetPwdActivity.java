/*
 * Sets the account password (the class is marked @Deprecated). Both fields must be non-blank and
 * equal. The password is then hashed with md5 and sent in a PUT request, together with the member
 * ID, through the shared JSONRequest. The reply comes back to handler with code 1. When errCode is
 * 0, save copies the login details from the response entity into UserSp, and jump opens
 * IndividualInformationActivity. Error codes and replies that can't be parsed are shown as toasts,
 * and code 1011 hands the login check to the base class.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码
 *
 */
@Deprecated
public class SetPwdActivity extends TaltaRexBaseActivity {
    private TextView tvTitle;
    private TextView tvTitleRight;

    private EditText etInputPwd, etRepeatPwd;
    private Button btnDone;

    /**
     * A shared instance obtained from getInstance, used for every request this screen sends.
     */
    JSONRequest jsonRequest = JSONRequest.getInstance();

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_set_password);

        initeView();

        findView();
    }


    private void initeView() {

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);

        etInputPwd = (EditText) findViewById(R.id.etInputPwd);
        etRepeatPwd = (EditText) findViewById(R.id.etRepeatPwd);
        btnDone = (Button) findViewById(R.id.btnDone);

    }

    private void findView() {

        tvTitle.setText("设置密码");

        tvTitleRight.setVisibility(View.GONE);

        btnDone.setOnClickListener(listener);
    }

    /**
     * The body of the most recent request. It is rebuilt on each accepted click.
     */
    private HashMap<String, Object> map;
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no connection the click returns without checking the input or sending anything.
            if (!isConnected()) {
                return;
            } else {
                String pwd = etInputPwd.getText().toString();
                String repeatPwd = etRepeatPwd.getText().toString();
                // Both fields are checked with isContainBlank before they are compared, and each
                // failure shows its own toast.
                if (StringUtil.isContainBlank(pwd)) {
                    ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.oldpwd_null));
                    return;
                }
                if (StringUtil.isContainBlank(repeatPwd)) {
                    ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.repeatpwd_null));
                    return;
                }
                if (!pwd.equals(repeatPwd)) {
                    ToastHelper.getInstance().displayToastWithQuickClose(
                            getResources().getString(R.string.passwords_not_match));
                    return;
                } else{
                    try {
                        // The md5 value of pwd, not the typed text, is what goes into the request
                        // as memberPsw.
                        pwd = StringUtil.md5(pwd);
                        repeatPwd = StringUtil.md5(repeatPwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                map = new HashMap<String, Object>();
                map.put("memberID", UserSp.getLoginID());
                map.put("memberPsw", pwd);
                sendRequestForSetPwd(map);
            }
        }
    };


    /**
     * The progress dialog opened here is closed in handler. Code 1 is the value handler matches in
     * its success branch.
     */
    private void sendRequestForSetPwd(HashMap<String, Object> map) {
        showDialog(SetPwdActivity.this);
        String url = "/taltarex_api/app/taltarex/service/pmMember/setPsw";
        jsonRequest.sendRequest(JSONRequest.PUT, url, map, handler, 1, HttpUtil.ACTION_JSON);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // 通过msg的what属性的值判断消息是哪个线程发送的
            switch (msg.what) {
                case 1:
                    // Parses the reply string into a map. entityMap is read only when the map is
                    // non-null. errCode is parsed as an int, and only 0 leads to save and jump.
                    if (msg.obj != null) {
                        HashMap<String, Object> resHashMap = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                        Map<String, Object> entityMap = resHashMap == null ? null : (Map<String, Object>) resHashMap.get("entity");
                        if (resHashMap != null) {
                            int errorCode = Integer
                                    .parseInt(resHashMap.get("errCode").toString());
                            String errInfo = String.valueOf(resHashMap
                                    .get("errInfo"));
                            if (errorCode == 0) {
                                ToastHelper.getInstance().displayToastWithQuickClose(
                                        getResources().getString(R.string.setting_success));

                                save(entityMap);

                                jump();

                            } else {
                                ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
                            }

                        } else {
                            ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.modify_faild));
                        }
                    }
                    // The dialog is dismissed in this branch even when msg.obj is null.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                // 处理中错误
                case 500:

                    // Shows errInfo when the payload parses to a map. Otherwise it shows the raw
                    // payload text.
                    DialogHelper.closeDialog(dialog);
                    HashMap<String, Object> resHashMap = (HashMap<String, Object>) JSONHelper
                            .jsonToMap(String.valueOf(msg.obj));
                    if (resHashMap != null) {
                        String errInfo = String
                                .valueOf(resHashMap.get("errInfo"));
                        ToastHelper.getInstance().displayToastWithQuickClose(errInfo);
                    } else {
                        ToastHelper.getInstance().displayToastWithQuickClose(msg.obj.toString());
                    }
                    break;
                // The login check is handed to the base class's isLogin, which is given the
                // current dialog.
                case 1011:
                    isLogin(dialog);
                    break;
            }
        }
    };

    /**
     * Copies four values from the response entity into UserSp. String.valueOf turns a missing key
     * into the text "null", and that text is what gets stored.
     */
    private void save(Map<String, Object> entityMap) {
        UserSp.setLoginName(String.valueOf(entityMap
                .get("loginName")));
        UserSp.setRegisterTime(String.valueOf(entityMap
                .get("registerTime")));
        UserSp.setLoginID(String.valueOf(entityMap
                .get("loginID")));
        UserSp.setAccessToken(String.valueOf(entityMap
                .get("accessToken")));
    }

    /**
     * Opens IndividualInformationActivity through IntentHelper. This activity is not finished
     * here.
     */
    private void jump() {
        IntentHelper.getInstances().getIntent(SetPwdActivity.this,
                IndividualInformationActivity.class);
    }


}

/*
 * Collects a user's feedback text and posts it to the server, with the user's points shown in the
 * title bar. On submit, blank text only shows a hint toast. A user with no login ID is sent to the
 * login screen, and anyone else's text is sent in a POST request while a loading dialog is shown.
 * The reply arrives at handler: what 1 shows success and closes the screen, 500 shows the message
 * carried in msg.obj, and 1011 goes to isLogin.
 */
package com.taltarex.mobile.individual.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.common.jump.CommonJumper;
import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户反馈意见
 */
public class MenuSuggestionActivity extends TaltaRexBaseActivity
{
    /**意见-内容*/
    private TextView etFeedbackContent;
    /**提交按钮*/
    private Button btnSubmitFeedback;
    /**Title*/
    private TextView tv_title, tv_title_score;
    /**加载等待框*/
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_suggestion);
        // initView must run before setText and setListener, since both use the views it looks up.
        initView();
        setText();
        setListener();
    }

    /**
     * 初始化View
     */
    private void initView()
    {
        etFeedbackContent = (TextView) findViewById(R.id.etFeedbackContent);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_score = (TextView) findViewById(R.id.tv_title_score);
        btnSubmitFeedback = (Button) findViewById(R.id.btnSubmitFeedback);
    }

    /**
     * 设置点击事件
     */
    private void setListener()
    {
        btnSubmitFeedback.setOnClickListener(clickListener);
    }

    /**
     * 点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // 提交
                case R.id.btnSubmitFeedback:
                    String content = etFeedbackContent.getText().toString();
                    // 判断用户是否空提交
                    boolean isBlank = StringUtil.isBlank(content);
                    if(!isBlank)
                    {
                        // 如果处于登录状态，那么上传意见，否则跳转至登录页面
                        if(StringUtil.isBlank(UserSp.getLoginID())){
                            CommonJumper.jumpToLogin(MenuSuggestionActivity.this);
                        }else{
                            // The request is started before the dialog is created, which is why
                            // handler checks dialog for null before dismissing it.
                            sendSuggestion();
                            dialog = DialogHelper.getInstance().createLoadingDialog(MenuSuggestionActivity.this, "正在加载，请稍后...");
                            dialog.show();
                        }
                    }
                    else
                    {
                        ToastHelper.getInstance().displayToastShort(getResources().getString(R.string.feedback_hint));
                    }
                    break;
            }
        }
    };

    /**
     * 设置上方标题
     */
    private void setText()
    {
        tv_title.setText(getResources().getString(R.string.advice_fankui));
        // Filled from UserSp because this title slot shows the user's points, not a screen name.
        tv_title_score.setText(UserSp.getPoint());    // 这里放的是用户积分，所以用UserSp
    }

    /**
     * 发送意见
     */
    private void sendSuggestion()
    {
        String memberID = UserSp.getLoginID();
        // The text is read again here, so it is whatever the field holds at the moment of sending.
        String content = etFeedbackContent.getText().toString();

        Map<String, Object> inforMap = new HashMap<>();
        inforMap.put("memberID", memberID);
        inforMap.put("content", content);

        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("map", inforMap);
        jsonMap.put("url", "/taltarex_api/app/taltarex/service/sysFeelingUsed/");
        jsonMap.put("wat", 1);

        // The reply is posted to handler with a what code, either 1, 500 or 1011.
        new JSONRequest(JSONRequest.POST, jsonMap, handler, HttpUtil.ACTION_JSON);
    }

    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {

                case 1:
                    ToastHelper.getInstance()._toast(getResources().getString(R.string.feedback_submit_success));
                    // finish only schedules the close, so the dismiss below still runs in this
                    // call.
                    finish();
                    if (dialog != null)
                    {
                        dialog.dismiss();
                    }
                    break;
                case 500:
                    // String.valueOf turns a null msg.obj into the text "null" instead of
                    // throwing.
                    ToastHelper.getInstance()._toast(String.valueOf(msg.obj));
                    if (dialog != null)
                    {
                        dialog.dismiss();
                    }
                    break;
                case 1011:
                    isLogin(dialog);
            }
        }
    };
    

    

    /**
     * 通过输入法管理器隐藏输入法软件
     * @param v
     */
    public void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}

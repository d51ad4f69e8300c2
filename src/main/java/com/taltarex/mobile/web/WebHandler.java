/*
 * Carries commands from the web layer to WebActivity through the message queue. Callers post a
 * WebWhat code, optionally with an object, through send, and handleMessage maps each code to an
 * activity method. The activity is held through a weak reference, so messages that arrive after it
 * has been collected are dropped.
 */
package com.taltarex.mobile.web;

import android.os.Handler;
import android.os.Message;

import com.brinozo.android.util.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * 广告界面信息处理
 */
public class WebHandler extends Handler {

    private WeakReference<WebActivity> weakReference = null;

    public WebHandler(WebActivity activity) {
        weakReference = new WeakReference<WebActivity>(activity);
    }

    public void send(int what) {
        // sendToTarget queues the message on this handler, so it is handled later rather than
        // inside the caller's call.
        obtainMessage(what).sendToTarget();
    }

    public void send(int what, Object obj) {
        obtainMessage(what, obj).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        final WebActivity act = weakReference.get();
        if (act != null) {
            // Codes without a case, including SET_HTML_TITLE, are ignored.
            switch (msg.what) {

                //显示TitleBar1
                case WebWhat.SHOW_TITLE1:
                    // String.valueOf turns a null obj into the text "null" rather than null.
                    act.handleTitleBar(WebWhat.SHOW_TITLE1, String.valueOf(msg.obj));
                    break;

                //隐藏TitleBar
                case WebWhat.HIDE_TILTE:
                    act.handleTitleBar(WebWhat.HIDE_TILTE, null);
                    break;

                //图片下载完成
                case WebWhat.IMAGE_LOAD_COMPLETED:
                    ToastHelper.getInstance()._toast("图片下载完成，保存于" + String.valueOf(msg.obj));
                    break;

                //接口地址处理
                case WebWhat.LOAD_URL:
                    act.wvDesc.loadUrl(String.valueOf(msg.obj));
                    break;

                //显示标题栏右边图标和事件
                case WebWhat.SHOW_RIGHT_ICON:
                    act.handleTitleBar(WebWhat.SHOW_RIGHT_ICON, null);
                    break;

                //隐藏标题栏右边图标和事件
                case WebWhat.HIDE_RIGHT_ICON:
                    act.handleTitleBar(WebWhat.HIDE_RIGHT_ICON, null);
                    break;

                case WebWhat.SHOW_TITLE2:
                    act.handleTitleBar(WebWhat.SHOW_TITLE2, String.valueOf(msg.obj));
                    break;

                // Does nothing when there is no history, unlike the activity's own back handling,
                // which then closes the screen.
                case WebWhat.GO_BACK:
                    if (act.wvDesc.canGoBack()) {
                        act.wvDesc.goBack();
                    }
                    break;

                case WebWhat.SHOW_LOADING:
                    act.showDialog();
                    break;

                case WebWhat.HIDE_LOADING:
                    act.closeDialog();
                    break;
                case WebWhat.FINISH:
                    act.finish();
                    break;

                case WebWhat.JUMP:
                    act.jump(String.valueOf(msg.obj));
                    break;

                case WebWhat.JUMP_CERT:
                    act.jumpCert();
                    break;

                case WebWhat.SEND_FUNCTION_JSON:
                    // Only stores the callback JSON; the JavaScript call happens later, when
                    // onNewIntent delivers a result.
                    act.setFunctionJson(String.valueOf(msg.obj));
                    break;


                case WebWhat.SEND_FUNCTION_JSON2:
                    // The object must be a complete javascript: script, because it is loaded
                    // as-is.
                    act.invokeJavaScriptFunction2(String.valueOf(msg.obj));
                    break;


            }

        }

    }

}

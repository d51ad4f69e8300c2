/*
 * Shows the registration agreement page from the app's server in a WebView, blanking the title
 * text and hiding the title's right-hand view. initView loads the page, prefers cached content
 * over the network and keeps link clicks inside the WebView; findView then adjusts the title bar.
 */
package com.taltarex.mobile.login.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;

/**
 * 注册协议
 */
@Deprecated
public class RegistrationProtocolActivity extends TaltaRexBaseActivity {

    private WebView wv_register;
    private TextView tv_title_right, tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp);
        initView();
        findView();
    }

    private void findView() {
        tv_title.setText("");
        tv_title_right.setVisibility(View.GONE);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        wv_register = (WebView) findViewById(R.id.wv_register);
        // The page path is appended to the server URL that CurryApplication returns.
        wv_register.loadUrl(CurryApplication.getInstance().getServerURL() + "/taltarex_web/views/agreement/index.html");

        // 将缓存模式设置为LOAD_CACHE_ELSE_NETWORK
        wv_register.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // 在WebView内部打开链接
        wv_register.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each clicked link in this same view and returning true keeps navigation
                // inside the WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

}

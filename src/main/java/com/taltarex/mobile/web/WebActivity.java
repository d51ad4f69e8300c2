/*
 * Hosts a web page in a WebView and bridges it to native screens. onCreate binds views, binds the
 * update service, configures the WebView and its clients, then calls init. init reads the "uri"
 * extra, rewrites it, builds a WebHandler and the JavaScript interface registered as "taltarex",
 * and loads the page. Page commands come back through that handler into handleTitleBar, navigation
 * and the JavaScript-callback methods. onNewIntent either passes a result back to the page's
 * stored callback or reloads the screen with the new intent.
 */
package com.taltarex.mobile.web;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.HouseJumper;
import com.common.sp.UserSp;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.app.service.MyService;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.util.LogE;
import com.taltarex.mobile.util.UriUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebActivity extends TaltaRexBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.adshow_menubar)
    View topBar;

    @Bind(R.id.wvDesc)
    WebWin wvDesc;

    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    @Bind(R.id.iv_title_right)
    ImageView ivRight;

    @Bind(R.id.llRightClick)
    LinearLayout llRightClick;

    @Bind(R.id.tvTitle2)
    TextView tvTitle2;

    @Bind(R.id.llBack2)
    LinearLayout llBack2;

    @Bind(R.id.ivBack2)
    ImageView ivBack2;

    @Bind(R.id.titleTransparent)
    View topBar2;

    /**
     * URL of the current page, taken from the "uri" extra and rewritten by UriUtil.replaceUri and
     * then PathUtil.handlePath. It is reused to reload when the error layout is tapped and to read
     * the "title" query value.
     */
    public String path;

    /**
     * Recreated on every init, so a reload through onNewIntent hands TitleBarUtil and the JS
     * interface a fresh handler.
     */
    WebHandler mHandler;

    /**
     * Set only once the service connects and stays null until then; requestUpdateVersion uses it
     * inside its response callback.
     */
    public MyService.MyBinder myBinder;

    /**
     * Result of bindService; onDestroy unbinds only when it is true.
     */
    private boolean isBound;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            myBinder = (MyService.MyBinder) iBinder;
        }
    };

    /**
     * Rebuilt in initUtil for the current path and registered under "taltarex" before each load.
     */
    private CommonJs jsInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_show);
        // Views must be bound first, because initWebSetting and setListener use wvDesc and
        // emptyLayout.
        ButterKnife.bind(this);
        serviceBind();
        initWebSetting();
        setListener();
        // init runs last so the page load starts only after the clients and the retry listener are
        // in place.
        init();
    }

    private void init() {
        // Order matters: initTitle reads "title" from the path after UriUtil rewrites it but
        // before PathUtil changes it. The JS interface is added before loadUrl so the first page
        // can see it.
        getIntentInfo();
        initTitle();
        initUtil();
        wvDesc.addJavascriptInterface(jsInterface, "taltarex");
        wvDesc.loadUrl(path);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogE.E("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogE.E("onStop");
    }

    @Override
    protected void onDestroy() {

        // bindService may have returned false, in which case there is nothing to unbind.
        if (isBound) {
            unbindService(connection);
        }
        wvDesc.destroy();
        super.onDestroy();
        LogE.E("onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntentInfo, run from init, reads the new "uri" rather
        // than the original one.
        setIntent(intent);
        Bundle bundle = intent.getExtras();

        // Acts only once a page path exists and the new intent carries extras; otherwise the
        // intent is stored and nothing else changes.
        if (!StringUtil.isBlank(path) && bundle != null) {
            // isBackForJs marks a return carrying data for the page. Id 0 passes the "map" extra
            // to invokeJavaScriptFunction, and any other id is only logged.
            if (bundle.getBoolean("isBackForJs")) {
                switch (bundle.getInt("id")) {
                    case 0:
                        invokeJavaScriptFunction((HashMap<String, Object>) bundle.getSerializable("map"));
                        break;
                    default:
                        LogE.E(WebActivity.class.getSimpleName(), "javascript back id is null!");
                        break;
                }
            } else {
                if (wvDesc != null) {
                    wvDesc.clearView();
                }

                // Both titles are cleared so onReceivedTitle, which fills only empty titles, can
                // show the new page's title.
                if (tvTitle2 != null && tvTitle != null) {
                    tvTitle.setText("");
                    tvTitle2.setText("");
                }

                init();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getIntentInfo() {
        path = getIntent().getStringExtra("uri");

        path = UriUtil.replaceUri(this, path);
    }

    private void initUtil() {
        path = PathUtil.handlePath(path);

        mHandler = new WebHandler(this);

        // Relies on mHandler having been created just above.
        TitleBarUtil.handleTitleBar(path, mHandler);

        jsInterface = JsUtil.getJSI(path, this, mHandler);
    }

    private void initTitle() {
        // Uses the "title" query value; when it is blank, onReceivedTitle later falls back to the
        // page's own title.
        tvTitle.setText(UriUtil.getValue(path, "title"));
    }

    private void initWebSetting() {
        // WebChromeClient、 WebViewClient 对WebView进行设置
        WebSettings webSettings = wvDesc.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储

        wvDesc.setWebViewClient(new MyWebViewClient());

        wvDesc.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String titleW) {
                super.onReceivedTitle(webView, titleW);

                // Uses the HTML title only when both bars are empty and the URL gave no "title"
                // value, so an explicit title is kept. For example, a uri ending in ?title=Help
                // keeps "Help" even if the page's own title differs.
                if (tvTitle != null && tvTitle2 != null && tvTitle.getText().length() == 0 && tvTitle2.getText().length() == 0) {
                    if (StringUtil.isBlank(UriUtil.getValue(path, "title"))) {

                        if (!StringUtil.isBlank(titleW)) {
                            // SET_HTML_TITLE writes the same text into both bars, so whichever bar
                            // is visible shows it.
                            handleTitleBar(WebWhat.SET_HTML_TITLE, titleW);
                        }

                    }
                }

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    private void setListener() {
        // Tapping the empty or error layout retries the current path; nothing loads while path is
        // blank.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isBlank(path)) {
                    wvDesc.loadUrl(path);
                }
            }
        });
    }

//============================================标题业务=============================================

    /**
     * 处理标题栏逻辑
     */
    public void handleTitleBar(int mode, String title) {

        // mode is a WebWhat code, and codes with no case here do nothing. title is used only by
        // SHOW_TITLE1, SHOW_TITLE2 and SET_HTML_TITLE, and a blank title leaves the existing text
        // unchanged.
        switch (mode) {

            case WebWhat.SHOW_TITLE1:

                showTopBar1();

                hideTitleBar2();

                if (!StringUtil.isBlank(title)) {
                    tvTitle.setText(title);
                }

                break;

            case WebWhat.HIDE_TILTE:

                hideTitleBar1();

                hideTitleBar2();

                break;

            case WebWhat.SHOW_RIGHT_ICON:

                // The icon loads the events page from the current server, with the user's access
                // token, in this same WebView and records a click event.
                showRightIcon(R.drawable.my_comm_act_gold, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = CurryApplication.getInstance().getServerURL()
                                + "/taltarex_web/views/commactivityapp/web/My%20Events.html?accessToken=" + UserSp.getAccessToken();
                        wvDesc.loadUrl(path);

                        dataTrackClick("btnmyCA", null);
                    }
                });

                break;

            case WebWhat.HIDE_RIGHT_ICON:
                hideRightIcon();
                break;

            case WebWhat.SHOW_TITLE2:

                showTopBar2();
                hideTitleBar1();

                if (!StringUtil.isBlank(title)) {
                    tvTitle2.setText(title);
                }

                break;

            case WebWhat.SET_HTML_TITLE:

                if (!StringUtil.isBlank(title)) {
                    tvTitle.setText(title);
                }

                if (!StringUtil.isBlank(title)) {
                    tvTitle2.setText(title);
                }

                break;
        }
    }

    /**
     * The listener goes on the surrounding llRightClick layout, not on the image. A null listener
     * leaves any earlier listener attached.
     */
    private void showRightIcon(int drawableID, View.OnClickListener listener) {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setBackgroundResource(drawableID);
        if (listener != null) {
            llRightClick.setOnClickListener(listener);
        }
    }

    private void hideRightIcon() {
        // Only the image is hidden; the click listener on llRightClick stays attached.
        ivRight.setVisibility(View.GONE);
    }

    private void hideTitleBar1() {
        topBar.setVisibility(View.GONE);
    }

    private void hideTitleBar2() {
        topBar2.setVisibility(View.GONE);
    }

    private void showTopBar1() {
        wvDesc.setVisibility(View.GONE);
        topBar.setVisibility(View.VISIBLE);
        wvDesc.setVisibility(View.VISIBLE);
    }

//============================================标题业务=============================================

    /**
     * 版本更新绑定服务
     */
    private void serviceBind() {
        Intent intent = new Intent(this, MyService.class);
        isBound = bindService(intent, connection, BIND_AUTO_CREATE);
    }

    /**
     * Asks the server for the newest version. When the response succeeds with non-empty data, it
     * hands the "url" value and this activity to the bound service to run the update. A failed
     * response shows a toast, while a success with empty data shows nothing.
     */
    public void requestUpdateVersion(final Activity context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("appType", "1");

        VolleyHttpUtil.getInstance().getWithCallback("/taltarex_api/app/taltarex/service/version/getVersionNew", map, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                boolean isSuccess = false;
                if (OrangeErrorHandler.getInstance().isSuccess(jsonObject, false)) {
                    isSuccess = true;
                    Map<String, Object> map = OrangeDataHandler.getMapWithEntityNoGson(jsonObject);

                    if (map != null && map.size() > 0) {
                        // String.valueOf turns a missing "url" into the text "null" rather than
                        // null.
                        String url = String.valueOf(map.get("url"));
                        myBinder.setAppURL(url);
                        myBinder.setContext(WebActivity.this);
                        myBinder.functionUpdate();
                    }
                }

                if (!isSuccess) {
                    ToastHelper.getInstance()._toast("获取版本信息失败");
                }
            }
        });
    }

    private void showTopBar2() {
        topBar2.setVisibility(View.VISIBLE);
        // The bar's background starts fully transparent, alpha 0 on the 0 to 255 scale.
        topBar2.getBackground().setAlpha(0);
    }

    @Override
    public void onBackClick(View view) {
        goToBack(view);
    }

    @Override
    public void onBackPressed() {
        // System back first walks the WebView history and leaves the activity only when there is
        // none.
        if (wvDesc.canGoBack()) {
            DataTrack.clickTrack("btnBack", null);
            wvDesc.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showDialog() {
        showDialog(this);
    }

    /**
     * Title-bar back walks the history like onBackPressed. On the first page it logs closeH5,
     * finishes the activity and plays the helper's exit animation.
     */
    private void goToBack(View view) {
        if (wvDesc.canGoBack()) {
            wvDesc.goBack();
            DataTrack.clickTrack("btnBack", null);
        } else {
            DataTrack.clickTrack("closeH5", null);
            finish();
            IntentHelper.getInstances().jumpActivityAnimation(this, true);
        }
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean handled;

            // tel: links are handed to the dialer through ACTION_VIEW instead of loading in the
            // WebView.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                handled = true;
            } else {

                LogE.E(WebActivity.class.getSimpleName(), "重定向後的URL=" + url);
                // Every other URL shows the loading dialog, which onPageFinished closes.
                showDialog();
                // The default WebViewClient result is false, so the WebView loads the URL itself.
                handled = super.shouldOverrideUrlLoading(view, url);
            }

            return handled;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // On a load error the layout shows its network-error state; tapping it reloads path
            // through setListener.
            emptyLayout.dismiss();
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (emptyLayout != null) {
                emptyLayout.dismiss();
            }
            closeDialog();
        }
    }

    public void jump(String path) {
        // The web screen is finished before the jump, so the target screen replaces it.
        finish();
        JumpUtil.jumpActivityWithoutHost(this, path);
    }

    public void jumpCert() {
        HouseJumper.jumpToCertFromWeb(this);
    }


    /**
     * Callback JSON stored by the SEND_FUNCTION_JSON message. Its "callBackFn" entry names the
     * page function that invokeJavaScriptFunction calls, and it is read again on every call.
     */
    private String mFunctionJson;

    public void setFunctionJson(String functionJson) {
        this.mFunctionJson = functionJson;
    }

    /**
     * 返回数据到webview,回调javascript方法
     *
     * @param appendMap 需要赋值给JSON中同名的Key ,这里会替换掉字段中同名的值
     */
    public void invokeJavaScriptFunction(HashMap<String, Object> appendMap) {

        if (!StringUtil.isBlank(mFunctionJson)) {
            Map<String, Object> map = JSONHelper.jsonToMap(mFunctionJson);

            if (map != null) {

                // appendMap values overwrite keys with the same name. For example, stored
                // {"callBackFn":"done","ok":0} merged with {ok=1} calls done with the merged JSON
                // holding ok 1.
                if (appendMap != null) {
                    for (Map.Entry<String, Object> entry : appendMap.entrySet()) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }

                String functionName = String.valueOf(map.get("callBackFn"));

                String param = String.valueOf(JSONHelper.Map2Json(map));
                // escape for embedding in a single-quoted JS string literal
                param = param.replace("\\", "\\\\").replace("'", "\\'");

                String script = "javascript:" + functionName + "('" + param + "',)";
                LogE.E(script);
                // Loading a javascript: URL runs the script in the currently shown page.
                wvDesc.loadUrl(script);
            }

        }
    }

    /**
     * 返回数据到webview,回调javascript方法
     *
     * @param script 直接执行的JS在本地方法,如：javascript:rnKnown('{"isSuccess":'1'}',)"
     */
    public void invokeJavaScriptFunction2(String script) {

        // The script is passed through unchanged, so the caller supplies the javascript: prefix.
        wvDesc.loadUrl(script);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            ToastHelper.getInstance()._toast(String.valueOf(data.getStringExtra("isCert")));
        }
    }

}

package com.taltarex.mobile.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.fromPage;

import android.content.Intent;
import android.os.Looper;

import com.common.sp.UserSp;
import com.taltarex.mobile.app.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The web screen: its page's script reaches the app through the JavaScript interface, and the app's own pages get the user's token. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String SERVER = RuntimeEnvironment.getApplication().getString(com.brinozo.taltarex.mobile.R.string.server_url);

    private static WebActivity open(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("uri", uri);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void onFinishedFromThePageClosesIt() {
        WebActivity a = open(SERVER + "/taltarex_web/views/notice/index.html");
        CommonJs js = (CommonJs) shadowOf(a.wvDesc)
                .getJavascriptInterface(JsUtil.JS_INTERFACE_NAME);
        assertFalse(a.isFinishing());
        js.onFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    /** The community topic page is given the user's token on the app's own server only. */
    @Test
    public void onlyTheOwnCommunityPageGetsTheToken() {
        UserSp.setAccessToken("t1");
        String page = "/taltarex_web/views/commactivityapp/web/Community.html";
        assertTrue(shadowOf(open(SERVER + page).wvDesc).getLastLoadedUrl().contains("accessToken=t1"));
        assertFalse(shadowOf(open("http://other.example" + page).wvDesc).getLastLoadedUrl().contains("accessToken"));
    }

    /** share2 arrives on the WebView's own thread, and the share panel opens on the main thread. */
    @Test
    public void shareFromThePageOpensThePanel() throws Exception {
        final CommonJs js = (CommonJs) shadowOf(open(SERVER + "/taltarex_web/views/notice/index.html").wvDesc)
                .getJavascriptInterface(JsUtil.JS_INTERFACE_NAME);
        assertNull(fromPage(() -> js.share2("标题", "内容", "http://share.example/")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** updateApp with a link arrives on the WebView's own thread, and the download's progress dialog opens on the main thread. */
    @Test
    public void updateFromThePageShowsTheProgress() throws Exception {
        WebActivity a = open(SERVER + "/taltarex_web/views/notice/index.html");
        a.myBinder = Robolectric.setupService(MyService.class).new MyBinder();
        final CommonJs js = (CommonJs) shadowOf(a.wvDesc).getJavascriptInterface(JsUtil.JS_INTERFACE_NAME);
        assertNull(fromPage(() -> js.updateApp(SERVER + "/update/taltarex.apk")));
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
    }
}

package com.taltarex.mobile.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page's script closes its page through the app's JavaScript interface. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void onFinishedFromThePageClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("uri", RuntimeEnvironment.getApplication().getString(com.brinozo.taltarex.mobile.R.string.server_url) + "/taltarex_web/views/notice/index.html");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        CommonJs js = (CommonJs) shadowOf(a.wvDesc)
                .getJavascriptInterface(JsUtil.JS_INTERFACE_NAME);
        assertFalse(a.isFinishing());
        js.onFinished();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}

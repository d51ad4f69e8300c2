/*
 * Follows an announcement link from JumpUtil into the detail screen. The intent the jump started
 * is used to build AnnoucementDetailActivity, which fetches the announcement by its ID and loads
 * the url it gets back into its WebView.
 */
package com.taltarex.mobile.annoucement.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.biz.JumpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import start.Backend;

/** An announcement link (mode 28) opens the detail, which asks for that announcement's page and loads it. */
@RunWith(RobolectricTestRunner.class)
public class AnnoucementDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void linkLoadsItsAnnouncement() throws Exception {
        backend.answer("PropMngmComp/app/taltarex/service/v3.1.0/announce/N2",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"url\":\"http://notice.example/N2.html\"}}");
        JumpUtil.jumpActivity(RuntimeEnvironment.getApplication(), "taltarex://x?mode=28&id=N2");
        // The jump starts from the application, so the intent is read off the application's shadow
        // and the activity is built from it by hand, keeping the id N2 that the jump put in.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AnnoucementDetailActivity detail = Robolectric.buildActivity(AnnoucementDetailActivity.class, next).setup().get();
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.wwDes));
        // The URL only becomes known once the backend answer returns, so the test waits until the
        // WebView has loaded something.
        until(() -> web.getLastLoadedUrl() != null);
        assertEquals("http://notice.example/N2.html", web.getLastLoadedUrl());
    }
}

/*
 * Covers the invite web page. The first test checks that the activity loads the bundled index.html
 * asset and that the asset defines setInviteCode and calls index.share(). Finishing the page load
 * must push the intent's invite code into the page through a javascript: URL. The second test
 * calls the page's share bridge twice, checks the share panel each time, and counts the share
 * listeners whose class is nested in the activity.
 */
package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.fromPage;

import android.content.Intent;
import android.webkit.WebView;

import com.brinozo.taltarex.mobile.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The invite page: the app's own page, given the invite code once loaded, with a share button for index.share(). */
@RunWith(RobolectricTestRunner.class)
public class JsTransferJavaActivity2Test {
    @Test
    public void theInvitePageIsTheAppsOwn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsTransferJavaActivity2.class).putExtra("inviteCode", "66666");
        JsTransferJavaActivity2 a = Robolectric.buildActivity(JsTransferJavaActivity2.class, intent).setup().get();
        WebView web = (WebView) a.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/index.html", url);
        String page;
        // The asset is read to confirm it holds the function the activity calls and the bridge
        // call the activity serves.
        try (InputStream in = a.getAssets().open("index.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("function setInviteCode(") && page.contains("index.share()"));
        // onPageFinished is called by hand on the client the activity installed; it must answer by
        // loading the setInviteCode call.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("javascript:setInviteCode('66666')", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * index.share() arrives on the WebView's own thread, and the share panel opens on the main thread.
     * Sharing twice leaves one share listener of this page on the share service.
     */
    @Test
    public void shareFromThePageOpensThePanel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsTransferJavaActivity2.class).putExtra("inviteCode", "66666");
        JsTransferJavaActivity2 a = Robolectric.buildActivity(JsTransferJavaActivity2.class, intent).setup().get();
        // The bridge object is taken from the WebView under the name the page uses, "index".
        final JsTransferJavaActivity2.ScriptInterface index = (JsTransferJavaActivity2.ScriptInterface)
                shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("index");
        for (int i = 0; i < 2; i++) {
            // fromPage calls share the way the page does; the result must be null, and the panel
            // must already be showing when it returns.
            assertNull(fromPage(index::share));
            assertTrue(a.menuWindow.isShowing());
            // Each round shares once from the panel, so a listener added per share would show up
            // as two.
            a.menuWindow.getContentView().findViewById(R.id.ib_qq).performClick();
        }
        int mine = 0;
        for (SocializeListeners.SnsPostListener l : UMServiceFactory.getUMSocialService("com.umeng.share").getConfig().getListeners()) {
            // A class name starting with the activity's name plus "$" picks up the activity's
            // inner and anonymous classes.
            if (l.getClass().getName().startsWith(JsTransferJavaActivity2.class.getName() + "$")) {
                mine++;
            }
        }
        assertEquals(1, mine);
    }
}

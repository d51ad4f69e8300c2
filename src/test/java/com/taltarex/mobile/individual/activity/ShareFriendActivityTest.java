package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Share with friends: the page's index.share() arrives on the WebView's own thread, and the share panel opens on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ShareFriendActivityTest {
    @Test
    public void shareFromThePageOpensThePanel() throws Exception {
        ShareFriendActivity a = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
        final ShareFriendActivity.ScriptInterface index = (ShareFriendActivity.ScriptInterface)
                shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("index");
        final Throwable[] failure = new Throwable[1];
        Thread bridge = new Thread(index::share);
        bridge.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

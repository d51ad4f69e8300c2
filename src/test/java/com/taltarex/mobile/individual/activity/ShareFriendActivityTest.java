/*
 * Builds the share screen and fetches the object its WebView exposes to the page under the name
 * index. It calls that object's share method through fromPage and expects a null result and a
 * showing dialog.
 */
package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.fromPage;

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
        // Robolectric's WebView shadow keeps the registered JavaScript interfaces, so the test
        // reaches the same object the page would call.
        final ShareFriendActivity.ScriptInterface index = (ShareFriendActivity.ScriptInterface)
                shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("index");
        // The call goes through fromPage rather than straight to share. The dialog check below
        // depends on the work handed to the main thread having run.
        assertNull(fromPage(index::share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

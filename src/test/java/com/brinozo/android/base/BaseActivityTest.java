/*
 * Builds a BaseActivity under Robolectric on a plain Application and checks that isConnected is
 * true with the default network. It then clears the shadow connectivity manager's active network.
 * After that, isConnected must return false and show the net_disconnected string as the latest
 * toast.
 */
package com.brinozo.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.brinozo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    @Test
    public void isConnectedWithTheNetworkOffToastsNetDisconnected() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertTrue(activity.isConnected());
        // A null active network on the shadow simulates having no connection without any real
        // system service.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.isConnected());
        String text = activity.getString(R.string.net_disconnected);
        // Makes sure the expected text is non-empty, so the equality below compares against a real
        // message.
        assertFalse(text.isEmpty());
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}

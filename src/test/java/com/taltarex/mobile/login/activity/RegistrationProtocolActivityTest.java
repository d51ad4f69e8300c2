/*
 * Taps the agreement link on the sign-up screen and follows the started intent into the agreement
 * activity. It then checks that the activity's WebView last loaded the agreement page under the
 * configured server URL.
 */
package com.taltarex.mobile.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.follow;

import android.app.Activity;
import android.webkit.WebView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-up screen's agreement link opens the agreement page from the server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationProtocolActivityTest {

    @Test
    public void agreementPageLoadsFromTheServer() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_register).performClick();
        // follow yields the activity started by the click, so its WebView can be inspected.
        Activity agreement = follow(register);
        // The expected URL is built from the server_url string resource, so the test holds for
        // whatever server the build configures.
        assertEquals(register.getString(R.string.server_url) + "/taltarex_web/views/agreement/index.html",
                shadowOf((WebView) agreement.findViewById(R.id.wv_register)).getLastLoadedUrl());
    }
}

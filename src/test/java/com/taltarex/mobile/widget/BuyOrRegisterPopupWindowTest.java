/*
 * Opens BuyOrRegisterPopupWindow in its register mode, with 2 as the second argument, over a bare
 * activity. The test then enters a phone number and taps the send-code button. It waits for the
 * dialog shown during the request to close, then checks that a GET reached the phone's sms path
 * and that the popup is still showing so the code can be entered.
 */
package com.taltarex.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartApp.until;

import android.app.Activity;
import android.view.Gravity;
import android.widget.EditText;

import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Backend;

@RunWith(RobolectricTestRunner.class)
public class BuyOrRegisterPopupWindowTest {
    @Rule
    public Backend backend = new Backend();

    /** The register popup (active 2) asks for an SMS code; the server's OK leaves it open for the code. */
    @Test
    public void theSmsCodeReplyLeavesTheRegisterPopupOpen() throws Exception {
        // An errCode 0 reply is the success case that must leave the popup open.
        backend.answer("taltarex_api/app/taltarex/service/sms/13800000000/new", "{\"errCode\":0,\"errInfo\":\"OK\"}");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BuyOrRegisterPopupWindow popup = new BuyOrRegisterPopupWindow(screen, 2, null);
        // The popup is shown before the tap, since the last check is that it is still showing
        // afterwards.
        popup.showAtLocation(screen.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        ((EditText) popup.getContentView().findViewById(R.id.etPhone)).setText("13800000000");
        popup.getContentView().findViewById(R.id.btnSendIdentify).performClick();
        // The latest dialog stops showing once the reply is handled, which is when the request can
        // be read back.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("GET", backend.last("/sms/13800000000/new").method);
        assertTrue(popup.isShowing());
    }
}

/*
 * Answers the SMS verification call with success, types a six-digit code and taps next. It then
 * waits until the SMS section is gone, which marks the move to the password pad.
 */
package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertEquals;
import static start.StartApp.until;

import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Backend;

/** Pay password: the next button checks the SMS code and moves on to the password pad. */
@RunWith(RobolectricTestRunner.class)
public class PayPwdActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void nextChecksTheCodeAndLeavesTheSmsStep() throws Exception {
        // Only the verify call is answered, so the step change can only come from that success
        // answer.
        backend.answer("message_api/app/taltarex/service/sms/verifyCode", "{\"errCode\":0,\"errInfo\":\"OK\"}");
        PayPwdActivity a = Robolectric.buildActivity(PayPwdActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.et_code)).setText("123456");
        a.findViewById(R.id.btn_next).performClick();
        View sms = a.findViewById(R.id.ll_sms);
        // The answer comes back asynchronously, so until polls the condition; the assertion after
        // it reports the final state.
        until(() -> sms.getVisibility() == View.GONE);
        assertEquals(View.GONE, sms.getVisibility());
    }
}

package com.brinozo.taltarex.mobile.wxapi;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.brinozo.taltarex.mobile.R;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A WeChat payment result that arrives while no pay screen waits for it still shows the result. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void aResultWithNoPayScreenWaitingShowsTheFailedPayment() {
        WXPayEntryActivity a = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        a.onResp(new BaseResp(5, -2, null));
        assertEquals("重新支付", ((Button) a.findViewById(R.id.btn_paid_detail)).getText().toString());
    }
}

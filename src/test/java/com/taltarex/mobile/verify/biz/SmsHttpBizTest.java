/*
 * Checks SmsHttpBiz.getSmsVerifyCode against the stub backend. It must request a code on the
 * phone's sms path and report back through the given Handler, using the passed what value. With
 * the resend flag true, the query must carry useType=4 and smsSendType=1.
 */
package com.taltarex.mobile.verify.biz;

import static org.junit.Assert.assertEquals;
import static start.StartApp.until;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import start.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsHttpBizTest {
    @Rule
    public Backend backend = new Backend();

    /** A login code for a phone that had one already asks for the resend kind, answering with what. */
    @Test
    public void loginCodeRequestCarriesTypeAndResend() throws Exception {
        // The reply uses errCode 0, the success form the biz class answers through the handler.
        backend.answer("message_api/app/taltarex/service/sms/13900000000/new", "{\"errCode\":0,\"errInfo\":\"OK\"}");
        final List<Message> answers = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles msg once
                // handleMessage returns.
                answers.add(Message.obtain(msg));
            }
        };
        // Arguments are the phone, the resend flag set to true, and what 5, which must come back
        // as the message's what.
        SmsHttpBiz.getSmsVerifyCode("13900000000", true, 5, handler);
        // The request runs off the test thread, so the test polls until the handler has received a
        // message.
        until(() -> !answers.isEmpty());
        assertEquals(5, answers.get(0).what);
        // The request is the first and only one the stub saw in this test.
        BackendStub.Request request = backend.requests().get(0);
        assertEquals("/message_api/app/taltarex/service/sms/13900000000/new", request.path);
        assertEquals(true, request.query.contains("useType=4"));
        assertEquals(true, request.query.contains("smsSendType=1"));
    }
}

package com.taltarex.mobile.verify.biz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinozo.android.http.VolleyHttpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsHttpBizTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A login code for a phone that had one already asks for the resend kind, answering with what. */
    @Test
    public void loginCodeRequestCarriesTypeAndResend() throws Exception {
        File dir = new File(folder.getRoot(), "message_api/app/taltarex/service/sms/13900000000");
        dir.mkdirs();
        Files.write(new File(dir, "new").toPath(), "{\"errCode\":0,\"errInfo\":\"OK\"}".getBytes("utf-8"));
        BackendStub backend = new BackendStub(folder.getRoot(), 0).start();
        final List<Message> answers = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        };
        try {
            VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());
            VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
            SmsHttpBiz.getSmsVerifyCode("13900000000", true, 5, handler);
            for (int i = 0; i < 500 && answers.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(5, answers.get(0).what);
            BackendStub.Request request = backend.requests().get(0);
            assertEquals("/message_api/app/taltarex/service/sms/13900000000/new", request.path);
            assertEquals(true, request.query.contains("useType=4"));
            assertEquals(true, request.query.contains("smsSendType=1"));
        } finally {
            backend.stop();
        }
    }
}

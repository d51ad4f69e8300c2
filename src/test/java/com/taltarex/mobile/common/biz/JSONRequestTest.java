package com.taltarex.mobile.common.biz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class JSONRequestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<Message> answers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(Message.obtain(msg));
        }
    };

    private Message ask(String path) throws InterruptedException {
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, path, new HashMap<String, Object>(), handler, 7, 0);
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.remove(0);
    }

    /** Success answers the caller's what with the body; an expired login answers 1011 with its text. */
    @Test
    public void successAndExpiredLogin() throws Exception {
        Files.write(new File(folder.getRoot(), "ok").toPath(), "{\"errCode\":0,\"errInfo\":\"OK\"}".getBytes("utf-8"));
        Files.write(new File(folder.getRoot(), "expired").toPath(), "{\"errCode\":2001,\"errInfo\":\"x\"}".getBytes("utf-8"));
        Files.write(new File(folder.getRoot(), "other").toPath(), "{\"errCode\":77,\"errInfo\":\"出错了\"}".getBytes("utf-8"));
        BackendStub backend = new BackendStub(folder.getRoot(), 0).start();
        try {
            HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
            Message ok = ask("/ok");
            assertEquals(7, ok.what);
            assertEquals("{\"errCode\":0,\"errInfo\":\"OK\"}", ok.obj);
            Message expired = ask("/expired");
            assertEquals(1011, expired.what);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.code_1011), expired.obj);
            Message other = ask("/other");
            assertEquals(500, other.what);
            assertEquals("出错了", other.obj);
        } finally {
            backend.stop();
        }
    }
}
